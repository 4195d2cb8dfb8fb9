/*
 * Implements a top menu bar with three drop-down panels (the button strip, a contents popup and a
 * glossary search) plus a set of buttons reported to an external listener. init inflates the
 * layout, registers this view on every button and looks up the panels. onClick either toggles
 * panels through the animated move methods or translates a button into its array index and calls
 * the listener. After reporting a click it closes the panels and retracts the menu.
 */
package com.zennotix.android.dependencia.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.zennotix.android.dependencia.R;
import com.zennotix.android.dependencia.listener.IOnMenuClickListener;

public class DepMenu extends RelativeLayout implements OnClickListener{

	private Context mContext;
	private RelativeLayout mGlosario, mContenido, mMenu;
	private IOnMenuClickListener mListener;
	/**
	 * A button's position in this array is the code sent to menuSuperiorClick. The contenido (1),
	 * glosario (3) and buscar (10) buttons have their own branches in onClick, so the loop only
	 * reports 0, 2 and 4 to 9. A glossary search reports 3 together with the typed text.
	 */
	private int[] mBtns = new int[]{R.id.menu_btn_home, R.id.menu_btn_contenido, R.id.menu_btn_ayuda, R.id.menu_btn_glosario, R.id.menu_btn_enlace, 
			R.id.menu_btn_creditos, R.id.menu_btn_videoteca, R.id.menu_btn_contacta, R.id.menu_btn_novedades, R.id.menu_btn_logo, R.id.menu_glosario_buscar};
	/**
	 * Index 0, the close button, is caught by its own branch in onClick first, so
	 * menuContenidoClick only ever receives 1 to 6.
	 */
	private int[] mBtnsContenido = new int[]{R.id.menu_contenido_cerrar, R.id.menu_contenido_op1, R.id.menu_contenido_op2, R.id.menu_contenido_op3, R.id.menu_contenido_op4, 
			R.id.menu_contenido_op5, R.id.menu_contenido_op6};
	
	public DepMenu(Context context) {
		super(context);
		init(context, null);
	}

	public DepMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	private void init(Context context,AttributeSet attrs){
		//Solo inicializamos si no estamos en edicion
        if (!isInEditMode()) {
        	mContext = context;
        	View.inflate(context, R.layout.layout_menu, this);
        	
        	for(int pos : mBtns){
        		findViewById(pos).setOnClickListener(this);
        	}
        	for(int pos : mBtnsContenido){
        		findViewById(pos).setOnClickListener(this);
        	}
        	// The menu toggle is looked up with a null check, so layouts without it still work.
        	// Registering the close button again only sets the same listener twice.
        	View btn_menu = findViewById(R.id.menu_btn_menu);
        	if(btn_menu!=null) btn_menu.setOnClickListener(this);
        	View btn_cerrar = findViewById(R.id.menu_contenido_cerrar);
        	if(btn_cerrar!=null) btn_cerrar.setOnClickListener(this);
        	// Casts require these ids to be RelativeLayouts. The move methods skip their work if a
        	// lookup returned null.
        	mContenido = (RelativeLayout)findViewById(R.id.menu_popup);
        	mGlosario = (RelativeLayout)findViewById(R.id.menu_glosario);
        	mMenu = (RelativeLayout)findViewById(R.id.menu_menu);
        }
		
	}
	
	/**
	 * Activa el listener del evento onclick
	 * @param listener
	 */
	public void setListener(IOnMenuClickListener listener){
		// May stay null. onClick then ignores search and button clicks, and the panels are left
		// open.
		mListener = listener;
	}
	
	/**
	 * Desplaza la botonera del menu
	 * @param accion true baja el menu
	 * 				 false sube el menu
	 */
	private void moveMenu(boolean accion){
		// Showing happens only from GONE and hiding only from VISIBLE, so INVISIBLE or an
		// already-reached state does nothing.
		if(mMenu!=null){
			if(accion && mMenu.getVisibility() == View.GONE){
				mMenu.setVisibility(View.VISIBLE);
				Animation down = AnimationUtils.loadAnimation(mContext, R.anim.anim_menudown);
				mMenu.setAnimation(down);	
			}
			else if(!accion && mMenu.getVisibility() == View.VISIBLE){
				// The strip stays VISIBLE while the up animation runs and becomes GONE only in
				// onAnimationEnd. A second hide request during the animation still sees VISIBLE
				// and restarts it.
				Animation up = AnimationUtils.loadAnimation(mContext, R.anim.anim_menuup);
				up.setAnimationListener(new Animation.AnimationListener() {
					@Override
					public void onAnimationStart(Animation arg0) {}
					@Override
					public void onAnimationRepeat(Animation arg0) {}
					@Override
					public void onAnimationEnd(Animation arg0) {
						mMenu.setVisibility(View.GONE);
					}
				});
				mMenu.startAnimation(up);
			}
		}
	}
	
	/**
	 * Desplaza la botonera del glosario
	 * @param accion true baja el glosario
	 * 				 false sube el glosario
	 */
	private void moveGlosario(boolean accion){
		if(mGlosario!=null){
			if(accion && mGlosario.getVisibility() == View.GONE){
				mGlosario.setVisibility(View.VISIBLE);
				Animation down = AnimationUtils.loadAnimation(mContext, R.anim.anim_menudown);
				mGlosario.setAnimation(down);	
			}
			else if(!accion && mGlosario.getVisibility() == View.VISIBLE){
				Animation up = AnimationUtils.loadAnimation(mContext, R.anim.anim_menuup);
				up.setAnimationListener(new Animation.AnimationListener() {
					@Override
					public void onAnimationStart(Animation arg0) {}
					@Override
					public void onAnimationRepeat(Animation arg0) {}
					@Override
					public void onAnimationEnd(Animation arg0) {
						mGlosario.setVisibility(View.GONE);
						((EditText)findViewById(R.id.menu_glosario_campo)).setText("");
					}
				});
				mGlosario.startAnimation(up);
			}
		}
	}
	
	/**
	 * Desplaza el popup de contenido
	 * @param accion true baja el popup
	 * 				 false sube el popup
	 */
	private void moveContenido(boolean accion){
		if(mContenido!=null){
			if(accion && mContenido.getVisibility() == View.GONE){
				mContenido.setVisibility(View.VISIBLE);
				Animation down = AnimationUtils.loadAnimation(mContext, R.anim.anim_menudown);
				mContenido.setAnimation(down);	
			}
			else if(!accion && mContenido.getVisibility() == View.VISIBLE){
				Animation up = AnimationUtils.loadAnimation(mContext, R.anim.anim_menuup);
				up.setAnimationListener(new Animation.AnimationListener() {
					@Override
					public void onAnimationStart(Animation arg0) {}
					@Override
					public void onAnimationRepeat(Animation arg0) {}
					@Override
					public void onAnimationEnd(Animation arg0) {
						mContenido.setVisibility(View.GONE);
					}
				});
				mContenido.startAnimation(up);
			}
		}
	}
	
	/**
	 * Cerrar todos los popups
	 */
	public void closeMenus(){
		// Hides both sub-panels instantly, without animation, and leaves the menu strip as it is.
		mContenido.setVisibility(View.GONE);
		((EditText)findViewById(R.id.menu_glosario_campo)).setText("");
		mGlosario.setVisibility(View.GONE);
	}
	
	
	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.menu_btn_menu){
			if(mMenu!=null){
				if(mMenu.getVisibility() == View.GONE){
					moveMenu(true);
				}
				else{
					moveMenu(false);
					// Retracting the strip also collapses any open sub-panel.
					closeMenus();
				}
			}
		}
		else if(v.getId() == R.id.menu_contenido_cerrar){
			mContenido.setVisibility(View.GONE);
		}
		else if(v.getId() == R.id.menu_btn_contenido){
			// The other panel is closed first, so the contents and glossary buttons never leave
			// both panels open at once.
			moveGlosario(false);
			moveContenido(mContenido.getVisibility() == View.GONE);
		}
		else if(v.getId() == R.id.menu_btn_glosario){
			moveContenido(false);
			moveGlosario(mGlosario.getVisibility() == View.GONE);
		}
		else if(v.getId() == R.id.menu_glosario_buscar){
			EditText texto = (EditText)findViewById(R.id.menu_glosario_campo);
			// Empty text is ignored, and no panel closes on a search.
			if(!texto.getText().toString().isEmpty() && mListener!=null){
				mListener.menuSuperiorClick(3, texto.getText().toString());
			}
		}
		else{
			// Matching is a linear scan by id. A match reports the index, closes the panels and
			// returns before the contents array is checked.
			for(int i = 0; i<mBtns.length;i++){
				if(v.getId() == mBtns[i] && mListener!=null){
					mListener.menuSuperiorClick(i, null);
					closeMenus();
					moveMenu(false);
					return;
				}
			}
			for(int i = 0; i<mBtnsContenido.length;i++){
				if(v.getId() == mBtnsContenido[i] && mListener!=null){
					mListener.menuContenidoClick(i);
					closeMenus();
					moveMenu(false);
					return;
				}
			}
		}
		
	}

}
