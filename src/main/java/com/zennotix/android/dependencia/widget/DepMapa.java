/*
 * Shows a clickable map whose nineteen zones each open a popup. The view inflates its map layout
 * into itself and registers itself as the click handler for every zone id in the id array. onClick
 * then matches the zone, builds the popup body and a map from popup button ids to "web" actions,
 * and hands both, with a scroll flag, to DepPopupHelper. A popup body comes either from
 * createNewMapa, which fills a generic one- or two-button layout with a picture, or from a layout
 * made for that zone. In layout-editor preview mode nothing is inflated or wired.
 */
package com.zennotix.android.dependencia.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zennotix.android.dependencia.R;
import com.zennotix.android.dependencia.helper.DepPopupHelper;
import com.zennotix.android.dependencia.helper.QualityHelper;

import java.util.HashMap;

public class DepMapa extends RelativeLayout implements OnClickListener{

	/**
	 * Holds the same object as this, because View.inflate with a non-null root returns that root,
	 * so lookups on it search this view's inflated children.
	 */
	private View mView;
	/**
	 * Set only outside edit mode. createNewMapa and onClick both inflate with it, so they need
	 * init to have run with a real context.
	 */
	private Context mContext;
	
	/**
	 * Every id here must exist in layout_mapa, because init calls setOnClickListener on each
	 * lookup result, and a missing id fails construction with a NullPointerException. Order does
	 * not matter, since onClick matches by id rather than by position.
	 */
	private int[] mBtnsMapa = new int[]{R.id.tramitacion_mapa_op1, R.id.tramitacion_mapa_op2, R.id.tramitacion_mapa_op3, R.id.tramitacion_mapa_op4, R.id.tramitacion_mapa_op5, 
			R.id.tramitacion_mapa_op6, R.id.tramitacion_mapa_op7, R.id.tramitacion_mapa_op8, R.id.tramitacion_mapa_op9, R.id.tramitacion_mapa_op10,
			R.id.tramitacion_mapa_op11, R.id.tramitacion_mapa_op12, R.id.tramitacion_mapa_op13, R.id.tramitacion_mapa_op14, R.id.tramitacion_mapa_op15,
			R.id.tramitacion_mapa_op16, R.id.tramitacion_mapa_op17, R.id.tramitacion_mapa_op18, R.id.tramitacion_mapa_op19};
	
	public DepMapa(Context context) {
		super(context);
		init(context, null);
	}

	/**
	 * Both constructors funnel into init. This one is the path Android uses when the view is
	 * declared in an XML layout.
	 */
	public DepMapa(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	private void init(Context context,AttributeSet attrs){
		//Solo inicializamos si no estamos en edicion
        if (!isInEditMode()) {
        	mView = View.inflate(context, R.layout.layout_mapa, this);
        	mContext = context;
        	
        	for(int pos : mBtnsMapa){
        		mView.findViewById(pos).setOnClickListener(this);
        	}

        }
	}
	
	/**
	 * Creamos la vista de un mapa basico con la imagen indicada
	 * @param numControles
	 */
	public View createNewMapa(int numControles, int idImagen){
		// Any numControles other than 1 (for example 0 or 3) gets the two-button layout. Callers
		// must therefore key their actions with mapa_basico1_btn1 for 1 and with
		// mapa_basico2_btn1/btn2 otherwise. A null root returns a detached view, which the popup
		// can take as its content.
		View v = numControles==1 ? inflate(mContext, R.layout.mapa_basico1, null) : inflate(mContext, R.layout.mapa_basico2, null);
		// Both basic layouts must contain mapa_basico_img, or the lookup yields null and
		// setImageResource throws.
		ImageView image = (ImageView)v.findViewById(R.id.mapa_basico_img);
		
		image.setImageResource(idImagen);
		return v;
	}


	@Override
	public void onClick(View v) {
		// Keys are button ids inside the popup body, and values are two-element actions: the kind
		// "web" and a URL. Each branch keys only the buttons its body contains. For example, zone
		// 1 fills mapa_basico2_btn1 and btn2 and then builds a two-control basic map.
		HashMap<Integer, String[]> datos = new HashMap<Integer, String[]>();
		// Stays false unless a branch sets it. content stays null if the clicked id matches no
		// branch.
		boolean scroll = false;
		View content = null;
		
		if(v.getId() == R.id.tramitacion_mapa_op1){
			String[] param = new String[]{"web", "http://maps.example/app/como-llegar.php?Id=6"};
			datos.put(R.id.mapa_basico2_btn1, param);
			
			param = new String[]{"web", "http://maps.example/app/como-llegar.php?Id=7"};
			datos.put(R.id.mapa_basico2_btn2, param);
			content = createNewMapa(2, R.drawable.mapa_popup1);
		}
		else if(v.getId() == R.id.tramitacion_mapa_op2){
			String[] param = new String[]{"web", "http://maps.example/app/como-llegar.php?Id=8"};
			datos.put(R.id.mapa_basico1_btn1, param);
			content = createNewMapa(1, R.drawable.mapa_popup2);
		}
		else if(v.getId() == R.id.tramitacion_mapa_op3){
			String[] param = new String[]{"web", "http://maps.example/app/como-llegar.php?Id=9"};
			datos.put(R.id.mapa_3_btn1, param);
			param = new String[]{"web", "http://maps.example/app/como-llegar.php?Id=10"};
			datos.put(R.id.mapa_3_btn2, param);
			param = new String[]{"web", "http://maps.example/app/como-llegar.php?Id=11"};
			datos.put(R.id.mapa_3_btn3, param);
			// Zones with a dedicated layout inflate it directly, and the keys (here mapa_3_btn1 to
			// btn3) must be ids present in that layout.
			content = inflate(mContext, R.layout.mapa_3, null);
		}
		else if(v.getId() == R.id.tramitacion_mapa_op4){
			String[] param = new String[]{"web", "http://maps.example/app/como-llegar.php?Id=1"};
			datos.put(R.id.mapa_4_btn1, param);
			param = new String[]{"web", "http://maps.example/app/como-llegar.php?Id=2"};
			datos.put(R.id.mapa_4_btn2, param);
			param = new String[]{"web", "http://maps.example/app/como-llegar.php?Id=3"};
			datos.put(R.id.mapa_4_btn3, param);
			param = new String[]{"web", "http://maps.example/app/como-llegar.php?Id=4"};
			datos.put(R.id.mapa_4_btn4, param);
			param = new String[]{"web", "http://maps.example/app/como-llegar.php?Id=5"};
			datos.put(R.id.mapa_4_btn5, param);
			// Zones 4, 12, 14 and 16, with five to nine buttons, pass scroll as true whenever
			// QualityHelper does not report an extra-large screen. Zones 3, 11 and 19, with three
			// or four buttons, keep it false on every screen.
			scroll = !QualityHelper.isXLargeScreen(mContext);
			content = inflate(mContext, R.layout.mapa_4, null);
		}
		else if(v.getId() == R.id.tramitacion_mapa_op5){
			String[] param = new String[]{"web", "http://maps.example/app/como-llegar.php?Id=13"};
			datos.put(R.id.mapa_basico1_btn1, param);
			content = createNewMapa(1, R.drawable.mapa_popup5);
		}
		else if(v.getId() == R.id.tramitacion_mapa_op6){
			String[] param = new String[]{"web", "http://maps.example/app/como-llegar.php?Id=12"};
			datos.put(R.id.mapa_basico1_btn1, param);
			content = createNewMapa(1, R.drawable.mapa_popup6);
		}
		else if(v.getId() == R.id.tramitacion_mapa_op7){
			String[] param = new String[]{"web", "http://maps.example/app/como-llegar.php?Id=16"};
			datos.put(R.id.mapa_basico1_btn1, param);
			content = createNewMapa(1, R.drawable.mapa_popup7);
		}
		else if(v.getId() == R.id.tramitacion_mapa_op8){
			String[] param = new String[]{"web", "http://maps.example/app/como-llegar.php?Id=14"};
			datos.put(R.id.mapa_basico1_btn1, param);
			content = createNewMapa(1, R.drawable.mapa_popup8);
		}
		else if(v.getId() == R.id.tramitacion_mapa_op9){
			String[] param = new String[]{"web", "http://maps.example/app/como-llegar.php?Id=15"};
			datos.put(R.id.mapa_basico1_btn1, param);
			content = createNewMapa(1, R.drawable.mapa_popup9);
		}
		else if(v.getId() == R.id.tramitacion_mapa_op10){
			String[] param = new String[]{"web", "http://maps.example/app/como-llegar.php?Id=17"};
			datos.put(R.id.mapa_basico2_btn1, param);
			param = new String[]{"web", "http://maps.example/app/como-llegar.php?Id=18"};
			datos.put(R.id.mapa_basico2_btn2, param);
			content = createNewMapa(2, R.drawable.mapa_popup10);
		}
		else if(v.getId() == R.id.tramitacion_mapa_op11){
			String[] param = new String[]{"web", "http://maps.example/app/como-llegar.php?Id=19"};
			datos.put(R.id.mapa_11_btn1, param);
			param = new String[]{"web", "http://maps.example/app/como-llegar.php?Id=21"};
			datos.put(R.id.mapa_11_btn2, param);
			param = new String[]{"web", "http://maps.example/app/como-llegar.php?Id=20"};
			datos.put(R.id.mapa_11_btn3, param);
			content = inflate(mContext, R.layout.mapa_11, null);
		}
		else if(v.getId() == R.id.tramitacion_mapa_op12){
			String[] param = new String[]{"web", "http://maps.example/app/como-llegar.php?Id=22"};
			datos.put(R.id.mapa_12_btn1, param);
			param = new String[]{"web", "http://maps.example/app/como-llegar.php?Id=23"};
			datos.put(R.id.mapa_12_btn2, param);
			param = new String[]{"web", "http://maps.example/app/como-llegar.php?Id=24"};
			datos.put(R.id.mapa_12_btn3, param);
			param = new String[]{"web", "http://maps.example/app/como-llegar.php?Id=25"};
			datos.put(R.id.mapa_12_btn4, param);
			param = new String[]{"web", "http://maps.example/app/como-llegar.php?Id=26"};
			datos.put(R.id.mapa_12_btn5, param);
			scroll = !QualityHelper.isXLargeScreen(mContext);
			content = inflate(mContext, R.layout.mapa_12, null);
		}
		else if(v.getId() == R.id.tramitacion_mapa_op13){
			String[] param = new String[]{"web", "http://maps.example/app/como-llegar.php?Id=27"};
			datos.put(R.id.mapa_basico1_btn1, param);
			content = createNewMapa(1, R.drawable.mapa_popup13);
		}
		else if(v.getId() == R.id.tramitacion_mapa_op14){
			String[] param = new String[]{"web", "http://maps.example/app/como-llegar.php?Id=28"};
			datos.put(R.id.mapa_14_btn1, param);
			param = new String[]{"web", "http://maps.example/app/como-llegar.php?Id=29"};
			datos.put(R.id.mapa_14_btn2, param);
			param = new String[]{"web", "http://maps.example/app/como-llegar.php?Id=30"};
			datos.put(R.id.mapa_14_btn3, param);
			param = new String[]{"web", "http://maps.example/app/como-llegar.php?Id=31"};
			datos.put(R.id.mapa_14_btn4, param);
			param = new String[]{"web", "http://maps.example/app/como-llegar.php?Id=32"};
			datos.put(R.id.mapa_14_btn5, param);
			param = new String[]{"web", "http://maps.example/app/como-llegar.php?Id=33"};
			datos.put(R.id.mapa_14_btn6, param);
			param = new String[]{"web", "http://maps.example/app/como-llegar.php?Id=34"};
			datos.put(R.id.mapa_14_btn7, param);
			param = new String[]{"web", "http://maps.example/app/como-llegar.php?Id=35"};
			datos.put(R.id.mapa_14_btn8, param);
			param = new String[]{"web", "http://maps.example/app/como-llegar.php?Id=36"};
			datos.put(R.id.mapa_14_btn9, param);
			scroll = !QualityHelper.isXLargeScreen(mContext);
			content = inflate(mContext, R.layout.mapa_14, null);
		}
		else if(v.getId() == R.id.tramitacion_mapa_op15){
			String[] param = new String[]{"web", "http://maps.example/app/como-llegar.php?Id=37"};
			datos.put(R.id.mapa_basico1_btn1, param);
			content = createNewMapa(1, R.drawable.mapa_popup15);
		}
		else if(v.getId() == R.id.tramitacion_mapa_op16){
			String[] param = new String[]{"web", "http://maps.example/app/como-llegar.php?Id=38"};
			datos.put(R.id.mapa_16_btn1, param);
			param = new String[]{"web", "http://maps.example/app/como-llegar.php?Id=39"};
			datos.put(R.id.mapa_16_btn2, param);
			param = new String[]{"web", "http://maps.example/app/como-llegar.php?Id=40"};
			datos.put(R.id.mapa_16_btn3, param);
			param = new String[]{"web", "http://maps.example/app/como-llegar.php?Id=41"};
			datos.put(R.id.mapa_16_btn4, param);
			param = new String[]{"web", "http://maps.example/app/como-llegar.php?Id=42"};
			datos.put(R.id.mapa_16_btn5, param);
			param = new String[]{"web", "http://maps.example/app/como-llegar.php?Id=43"};
			datos.put(R.id.mapa_16_btn6, param);
			scroll = !QualityHelper.isXLargeScreen(mContext);
			content = inflate(mContext, R.layout.mapa_16, null);
		}
		else if(v.getId() == R.id.tramitacion_mapa_op17){
			String[] param = new String[]{"web", "http://maps.example/app/como-llegar.php?Id=44"};
			datos.put(R.id.mapa_basico1_btn1, param);
			content = createNewMapa(1, R.drawable.mapa_popup17);
		}
		else if(v.getId() == R.id.tramitacion_mapa_op18){
			String[] param = new String[]{"web", "http://maps.example/app/como-llegar.php?Id=45"};
			datos.put(R.id.mapa_basico1_btn1, param);
			content = createNewMapa(1, R.drawable.mapa_popup18);
		}
		else if(v.getId() == R.id.tramitacion_mapa_op19){
			String[] param = new String[]{"web", "http://maps.example/app/como-llegar.php?Id=46"};
			datos.put(R.id.mapa_19_btn1, param);
			param = new String[]{"web", "http://maps.example/app/como-llegar.php?Id=47"};
			datos.put(R.id.mapa_19_btn2, param);
			param = new String[]{"web", "http://maps.example/app/como-llegar.php?Id=48"};
			datos.put(R.id.mapa_19_btn3, param);
			param = new String[]{"web", "http://maps.example/app/como-llegar.php?Id=49"};
			datos.put(R.id.mapa_19_btn4, param);
			content = inflate(mContext, R.layout.mapa_19, null);
		}
		
		// Each click creates one helper from the body, scroll flag and action map gathered above.
		// The instance is not kept by this view.
		new DepPopupHelper(mContext, content, scroll, datos);
	}

}
