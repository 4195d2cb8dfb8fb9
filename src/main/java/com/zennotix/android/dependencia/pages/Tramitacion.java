package com.zennotix.android.dependencia.pages;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zennotix.android.dependencia.BetterFragment;
import com.zennotix.android.dependencia.MainActivity;
import com.zennotix.android.dependencia.R;
import com.zennotix.android.dependencia.helper.DepPopupHelper;
import com.zennotix.android.dependencia.listener.IOnMenuBloqueClickListener;
import com.zennotix.android.dependencia.listener.IOnSubMenuBloqueClickListener;
import com.zennotix.android.dependencia.widget.DepMenuBloques;
import com.zennotix.android.dependencia.widget.DepMenuTramitacion;
import com.zennotix.android.dependencia.widget.VerticalPager;

import java.util.HashMap;

/**
 * Page fragment with two submenu blocks and buttons that either move the vertical pager or open
 * popups with a video or with web links.
 */
public class Tramitacion extends BetterFragment implements View.OnClickListener, IOnMenuBloqueClickListener, IOnSubMenuBloqueClickListener {
    // Actividad padre
    private MainActivity mActivity;
    private VerticalPager mVerticalPager;
    private View mView;
    // Vector con los id de los objetos más reptidos para asi recorrerlos con un
    // for
    private int[] mSubmenus = new int[]{R.id.tramitacion_op1, R.id.tramitacion_op2};
    private int[] mBtns = new int[]{R.id.tramitacion_btn1, R.id.tramitacion_btn2};
    private int[] mBtnsPopup = new int[]{
            R.id.tramitacion_op2_btn1,
            R.id.tramitacion_op2_btn2,
            R.id.tramitacion_op2_btn3,
            R.id.tramitacion_op2_btn4,
            R.id.tramitacion_op2_btn5,
            R.id.tramitacion_op2_btn6,
            R.id.tramitacion_op2_btn7,
            R.id.tramitacion_op2_btn8,
            R.id.tramitacion_op2_btn9
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated only once and kept across onCreateView calls.
        if (mView == null) {
            // Se obtiene el xml
            mView = inflater.inflate(R.layout.layout_tramitacion, container, false);
        }
        mActivity = (MainActivity) getActivity();
        // Se consigue el verticalpager del main layout de la funcionalidad
        mVerticalPager = (VerticalPager) mView.findViewById(R.id.pager);
        // El menu principal dentro de la apartado
        DepMenuBloques menubloques = (DepMenuBloques) mView.findViewById(R.id.tramitacion_menubloques);
        // La seleccion del bloque se pone en la 3 y el listener de la clase
        menubloques.select(3);
        menubloques.setListener(this);
        // Vamos a setearle a todo los botones un evento click igual
        // XXX Aquí si se podría utilizar el mismo array utilizado en el init
        // pero a simple vista era un for donde se utilizaban las dos arrays
        // igual seria mas elegante
        for (int pos : mBtns) {
            mView.findViewById(pos).setOnClickListener(this);
        }
        // Layout botones de los popups por evento click
        for (int pos : mBtnsPopup) {
            mView.findViewById(pos).setOnClickListener(this);
        }
        initComponents();
        return mView;
    }

    /**
     * Submenu i is selected with index i, so the order of mSubmenus sets each block's identity.
     */
    private void initComponents() {
        // Vamos a poner todos los listeners a los varios objetos que vienen
        // siendo los mismos
        for (int i = 0; i < mSubmenus.length; i++) {
            DepMenuTramitacion submenu = (DepMenuTramitacion) mView.findViewById(mSubmenus[i]);
            // Selección del individuo
            submenu.select(i);
            // Listener
            submenu.setListener(this);
        }
    }

    /**
     * Método que crea nuevas vistas de video para los popups
     *
     * @param _id ID del recurso drawable de la imagen
     * @return View del video relleno
     */
    public View createNewVideoView(int _id) {
        // Inflated without a parent, so the view stays detached until the popup helper places it.
        // Only the image changes between videos.
        final View v = View.inflate(mActivity, R.layout.layout_deppopupvideo, null);
        ImageView image = (ImageView) v.findViewById(R.id.popup_img);
        image.setImageResource(_id);
        return v;
    }

    /**
     * Listener de los botones de tramitación
     */
    @Override
    public void onClick(View _v) {
        // Main buttons go to pager pages shifted by one: tramitacion_btn1 goes to page 1 and
        // tramitacion_btn2 to page 2. The return skips the popup code.
        for (int i = 0; i < mBtns.length; i++) {
            if (_v.getId() == mBtns[i]) {
                mVerticalPager.snapToPage(i + 1);
                return;
            }
        }
        /*
         * Todos los botones llevan a popups o a webs externas, por lo tanto
		 * hay que crear una vista, ya sea video o imagen, con lo cual vamos a
		 * ir comprobando en orden, arriba a abajo para asi aceptarla
		 */
        boolean needsScroll = false;
        // Maps a view id inside the popup content to its action. Element 0 is the type ("video" or
        // "web"), and the remaining elements are the addresses. A video carries two addresses, a
        // web entry carries one.
        HashMap<Integer, String[]> datos = new HashMap<Integer, String[]>();
        // This stays null when the clicked id matches none of the branches. In that case the
        // helper receives null content and an empty map.
        View content = null;
        // Tipo de objeto, la direccion para player y movil
        String[] param;
        // Every video popup registers its addresses under popup_video. The layout from
        // createNewVideoView must contain that id.
        if (_v.getId() == R.id.tramitacion_op2_btn1) {
            param = new String[]{"video", "http://player.vimeo.com/external/118230374.hd.mp4?s=VIDEO_SIGNATURE&oauth2_token_id=YOUR_TOKEN_ID", "http://player.vimeo.com/external/118230374.mobile.mp4?s=VIDEO_SIGNATURE&oauth2_token_id=YOUR_TOKEN_ID"};
            datos.put(R.id.popup_video, param);
            content = createNewVideoView(R.drawable.tramitacion_popup1);
        }
        else if (_v.getId() == R.id.tramitacion_op2_btn2) {
            param = new String[]{"video", "http://player.vimeo.com/external/118230725.hd.mp4?s=VIDEO_SIGNATURE&oauth2_token_id=YOUR_TOKEN_ID", "http://player.vimeo.com/external/118230725.mobile.mp4?s=VIDEO_SIGNATURE&oauth2_token_id=YOUR_TOKEN_ID"};
            datos.put(R.id.popup_video, param);
            content = createNewVideoView(R.drawable.tramitacion_popup2);
        }
        else if (_v.getId() == R.id.tramitacion_op2_btn3) {
            param = new String[]{"video", "http://player.vimeo.com/external/118231106.hd.mp4?s=VIDEO_SIGNATURE&oauth2_token_id=YOUR_TOKEN_ID", "http://player.vimeo.com/external/118231106.mobile.mp4?s=VIDEO_SIGNATURE&oauth2_token_id=YOUR_TOKEN_ID"};
            datos.put(R.id.popup_video, param);
            content = createNewVideoView(R.drawable.tramitacion_popup3);
            // Buttons 3 to 6 need a scrolling popup, and buttons 1 and 2 do not.
            needsScroll = true;
        }
        else if (_v.getId() == R.id.tramitacion_op2_btn4) {
            param = new String[]{"video", "http://player.vimeo.com/external/118231539.hd.mp4?s=VIDEO_SIGNATURE&oauth2_token_id=YOUR_TOKEN_ID", "http://player.vimeo.com/external/118231539.mobile.mp4?s=VIDEO_SIGNATURE&oauth2_token_id=YOUR_TOKEN_ID"};
            datos.put(R.id.popup_video, param);
            content = createNewVideoView(R.drawable.tramitacion_popup4);
            needsScroll = true;
        }
        else if (_v.getId() == R.id.tramitacion_op2_btn5) {
            param = new String[]{"video", "http://player.vimeo.com/external/118231908.hd.mp4?s=VIDEO_SIGNATURE&oauth2_token_id=YOUR_TOKEN_ID", "http://player.vimeo.com/external/118231908.mobile.mp4?s=VIDEO_SIGNATURE&oauth2_token_id=YOUR_TOKEN_ID"};
            datos.put(R.id.popup_video, param);
            content = createNewVideoView(R.drawable.tramitacion_popup5);
            needsScroll = true;
        }
        else if (_v.getId() == R.id.tramitacion_op2_btn6) {
            param = new String[]{"video", "http://player.vimeo.com/external/118232308.hd.mp4?s=VIDEO_SIGNATURE&oauth2_token_id=YOUR_TOKEN_ID", "http://player.vimeo.com/external/118232308.mobile.mp4?s=VIDEO_SIGNATURE&oauth2_token_id=YOUR_TOKEN_ID"};
            datos.put(R.id.popup_video, param);
            content = createNewVideoView(R.drawable.tramitacion_popup6);
            needsScroll = true;
        }
        else if (_v.getId() == R.id.tramitacion_op2_btn7) {
            needsScroll = true;
            // The keys popup_btn1 to popup_btn5 must exist in layout_popup_tramita1, one entry per
            // link button.
            content = View.inflate(mActivity, R.layout.layout_popup_tramita1, null);
            param = new String[]{"web", "http://www.boe.es/buscar/doc.php?id=BOE-A-1994-14960"};
            datos.put(R.id.popup_btn1, param);
            param = new String[]{"web", "http://www.boe.es/buscar/doc.php?id=BOE-A-1982-9983"};
            datos.put(R.id.popup_btn2, param);
            param = new String[]{"web", "http://www.boe.es/buscar/doc.php?id=BOE-A-1982-9983"};
            datos.put(R.id.popup_btn3, param);
            param = new String[]{"web", "http://www.boe.es/diario_boe/txt.php?id=BOE-A-2000-1546"};
            datos.put(R.id.popup_btn4, param);
            param = new String[]{"web", "http://www.boe.es/diario_boe/txt.php?id=BOE-A-2012-12686"};
            datos.put(R.id.popup_btn5, param);
        }
        else if (_v.getId() == R.id.tramitacion_op2_btn8) {
            // layout_popup_tramita2 and layout_popup_tramita3 each hold two link buttons,
            // popup_btn1 and popup_btn2.
            content = View.inflate(mActivity, R.layout.layout_popup_tramita2, null);
            param = new String[]{"web", "http://www.boe.es/buscar/doc.php?id=BOE-A-2010-4162"};
            datos.put(R.id.popup_btn1, param);
            param = new String[]{"web", "http://www.boe.es/buscar/doc.php?id=BOE-A-2007-11269"};
            datos.put(R.id.popup_btn2, param);
        }
        else if (_v.getId() == R.id.tramitacion_op2_btn9) {
            content = View.inflate(mActivity, R.layout.layout_popup_tramita3, null);
            param = new String[]{"web", "http://www.dependencia.imserso.es/dependencia_01/documentacion/manual/index.htm"};
            datos.put(R.id.popup_btn1, param);
            param = new String[]{"web", "http://www.dependencia.imserso.es/dependencia_01/documentacion/publicaciones_imserso/index.htm"};
            datos.put(R.id.popup_btn2, param);
        }
        // A new helper is built on every click, with whatever content and map the matching branch
        // prepared.
        new DepPopupHelper(mActivity, content, needsScroll, datos);
    }

    /**
     * Listener del menu principal
     */
    @Override
    public void menuBloqueClick(int bloque) {
        // Block 0 is the Consejos page, and the blocks after it are the pages that follow.
        mActivity.gotoPage(MainActivity.CONSEJOS + bloque);
    }

    /**
     * Listener del submenu.
     */
    @Override
    public void submenuBloqueClick(int bloque) {
        // The submenu index is used directly as the pager page.
        mVerticalPager.snapToPage(bloque);
    }

    /**
     * This is required by IOnSubMenuBloqueClickListener and is unused here.
     */
    @Override
    public void menuSubBloqueClick(int bloque) {
        // Vacio, no se aplica en esta página
    }
}
