/*
 * Checks that the generated R ids agree with the packaged resources. It inflates every layout that
 * resolves and gathers the ids of all the views produced. It then walks every nested R class and
 * requires each resolvable field to carry its own entry name, and each resolvable R.id to occur in
 * some inflated layout. The counts 36 and 192 pin how many layouts and ids resolve, so adding or
 * removing one means changing those numbers.
 */
package com.zennotix.android.dependencia;

import static org.junit.Assert.*;

import android.content.res.Resources;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {

	/** The name of the resource at id, or null where R.java names one that the app does not use. */
	private static String name(Resources res, int id) {
		// getResourceEntryName throws NotFoundException for an id with no packaged entry. Catching
		// it turns that into null, which both loops read as "skip this field".
		try {
			return res.getResourceEntryName(id);
		} catch (Resources.NotFoundException e) {
			return null;
		}
	}

	private static void collectIds(View view, Set<Integer> ids) {
		// Views without an id add View.NO_ID too. That extra entry is harmless, since only R.id
		// values are looked up in the set.
		ids.add(view.getId());
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			collectIds(((ViewGroup) view).getChildAt(i), ids);
		}
	}

	@Test
	public void everyLayoutInflatesWithTheViewsThatTheCodeLooksUpAtRJavasIds() throws Exception {
		// A context themed with AppTheme lets layouts that use theme attributes resolve them while
		// inflating.
		ContextThemeWrapper context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
		Resources res = context.getResources();
		Set<Integer> found = new HashSet<Integer>();
		int layouts = 0;
		for (Field field : R.layout.class.getFields()) {
			if (name(res, field.getInt(null)) != null) {
				// Each layout is inflated into a throwaway FrameLayout with attachToRoot true, so
				// it gets layout params from a real parent. The returned root is that FrameLayout,
				// whose subtree holds the layout's views.
				collectIds(LayoutInflater.from(context).inflate(field.getInt(null), new FrameLayout(context), true), found);
				layouts++;
			}
		}
		assertEquals(36, layouts);

		int ids = 0;
		for (Class<?> type : R.class.getClasses()) {
			for (Field field : type.getFields()) {
				String name = name(res, field.getInt(null));
				// The message pairs the field with what the resources call its value, so a
				// mismatch reads like "a is b".
				assertTrue(field.getName() + " is " + name, name == null || name.equals(field.getName()));
				// Only ids must also appear in a layout; fields of the other types only need names
				// that match.
				if (type == R.id.class && name != null) {
					assertTrue(name + " not in a layout", found.contains(field.getInt(null)));
					ids++;
				}
			}
		}
		assertEquals(192, ids);
	}
}
