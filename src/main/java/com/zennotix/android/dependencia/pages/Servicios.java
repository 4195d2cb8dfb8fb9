package com.zennotix.android.dependencia.pages;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zennotix.android.dependencia.BetterFragment;
import com.zennotix.android.dependencia.MainActivity;
import com.zennotix.android.dependencia.R;
import com.zennotix.android.dependencia.data.ContentsItem;
import com.zennotix.android.dependencia.data.DependenciaContent;
import com.zennotix.android.dependencia.helper.DepPopupHelper;
import com.zennotix.android.dependencia.listener.IOnDataLoadedListener;
import com.zennotix.android.dependencia.listener.IOnMenuBloqueClickListener;
import com.zennotix.android.dependencia.listener.IOnSubMenuBloqueClickListener;
import com.zennotix.android.dependencia.widget.DepMenuBloques;
import com.zennotix.android.dependencia.widget.DepMenuServicios;
import com.zennotix.android.dependencia.widget.DepVideoGrande;
import com.zennotix.android.dependencia.widget.VerticalPager;

import java.util.ArrayList;

/**
 * Page fragment with four submenu blocks, each holding a large video, plus buttons that move the
 * vertical pager or open image popups. mSubmenus and mVideos are read with the same index, so they
 * must stay the same length and in the same order.
 */
public class Servicios extends BetterFragment implements IOnMenuBloqueClickListener, IOnSubMenuBloqueClickListener, View.OnClickListener, IOnDataLoadedListener {
    // Actividad padre
    private MainActivity mActivity;
    private VerticalPager mVerticalPager;
    private View mView;
    // Info data
    private ArrayList<ContentsItem> mData;
    // Vector con los id de los objetos más reptidos para asi recorrerlos con un
    // for
    private int[] mSubmenus = new int[]{R.id.servicios_op1, R.id.servicios_op2, R.id.servicios_op3, R.id.servicios_op4};
    private int[] mVideos = new int[]{
            R.id.servicios_op1_video,
            R.id.servicios_op2_video,
            R.id.servicios_op3_video,
            R.id.servicios_op4_video
    };
    private int[] mBtns = new int[]{
            R.id.servicios_btn1,
            R.id.servicios_btn2,
            R.id.servicios_btn3,
            R.id.servicios_btn4
    };
    private int[] mBtnsPopup = new int[]{
            R.id.servicios_op2_btn1,
            R.id.servicios_op2_btn2,
            R.id.servicios_op2_btn3,
            R.id.servicios_op2_btn4,
            R.id.servicios_op2_btn5,
            R.id.servicios_op3_btn1,
            R.id.servicios_op3_btn2
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated only once and kept, so a later onCreateView reuses the same tree
        // and any video data already set on it.
        if (mView == null) {
            // Se referencia el xml de la pagina aqui ya que luego lo usaremos mucho
            mView = inflater.inflate(R.layout.layout_servicios, container, false);
        }
        // The activity is read again on every onCreateView, because it is used by the click
        // handlers and the popups.
        mActivity = (MainActivity) getActivity();
        // Se consigue el verticalpager del main layout de la funcionalidad
        mVerticalPager = (VerticalPager) mView.findViewById(R.id.pager);
        // Se consigue el menu principal
        DepMenuBloques menubloques = (DepMenuBloques) mView.findViewById(R.id.servicios_menubloques);
        // Se marca sobre que bloque estamos
        menubloques.select(2);
        // Se configura el listener del menu principal
        menubloques.setListener(this);
        // Vamos a setearle a todo los botones un evento click igual
        // XXX Aquí si se podría utilizar el mismo array utilizado en el init
        // pero a simple vista era un for donde se utilizaban las dos arrays
        // igual seria mas elegante
        for (int pos : mBtns) {
            // Every id in mBtns and mBtnsPopup must exist in layout_servicios. findViewById
            // returns null for an id it cannot find, and this call would then throw.
            mView.findViewById(pos).setOnClickListener(this);
        }
        // Botones de los popups
        for (int pos : mBtnsPopup) {
            mView.findViewById(pos).setOnClickListener(this);
        }
        // Botón de beneficiarios, abre la web
        mView.findViewById(R.id.beneficarios_btn).setOnClickListener(this);
        // This must run after mView is set, because initComponents reads from it.
        initComponents();
        return mView;
    }

    /**
     * Submenu i gets index i. Video i is filled from mData.get(i) only when that item exists. With
     * null data, a shorter list or a null item, the video is left as it is.
     */
    private void initComponents() {
        // Vamos a poner todos los listeners a los varios objetos que vienen
        // siendo los mismos
        for (int i = 0; i < mSubmenus.length; i++) {
            DepMenuServicios submenu = (DepMenuServicios) mView.findViewById(mSubmenus[i]);
            // Select para decirle cual es el id individual
            submenu.select(i);
            // Y su listener
            submenu.setListener(this);
            // Puede que no exista el contenido en el db por eso llenamos el
            // objeto con null con el !=
            DepVideoGrande video = (DepVideoGrande) mView.findViewById(mVideos[i]);
            if (mData != null && mData.size() > i) {
                ContentsItem item = mData.get(i);
                if (item != null) {
                    video.setData(item.getMultimediathumb(), item.getMultimediapath(), item.getMultimediapath2(), item.getMultimediatitulo(), item.getIdrecurso(), 0);
                }
            }
        }
    }

    /**
     * Carga los datos!
     *
     * @param content Contenido cargado
     */
    @Override
    public void onDataLoaded(DependenciaContent content) {
        // Cargamos los datos únicamente si vienen aqui, si el mData ya existe no los sobreescuerbimos
        if (content != null && content.getServiciosData() != null && mData == null) {
            // Only the first non-null data is kept, and later loads are ignored. initComponents
            // reads mView, so this path relies on the view already having been created.
            mData = content.getServiciosData();
            initComponents();
        }

    }

    /**
     * Nueva instancia de Servicios
     *
     * @param _data Data de la base de datos
     * @return Nueva instancia con los datos
     */
    public static Servicios getNewServicios(ArrayList<ContentsItem> _data) {
        // Nueva instancia
        final Servicios servicios = new Servicios();
        // Se añade la info a la instancia
        servicios.mData = _data;
        // The list is stored on the field as the same reference, without going through the
        // fragment arguments.
        return servicios;
    }

    /**
     * Listener menu principal.
     */
    @Override
    public void menuBloqueClick(int bloque) {
        // Se manda a la página deseada
        mActivity.gotoPage(MainActivity.CONSEJOS + bloque);
    }

    /**
     * Listener del submenu repetitivo a lo largo de toda la app
     */
    @Override
    public void submenuBloqueClick(int bloque) {
        // The submenu index is used directly as the pager page.
        mVerticalPager.snapToPage(bloque);
    }

    /**
     * Listener menu de servicios!
     */
    @Override
    public void onClick(View _v) {
        // Main buttons map to pager pages shifted by one: mBtns[0] goes to page 1 and mBtns[3] to
        // page 4. The return keeps these buttons out of the popup handling below.
        for (int i = 0; i < mBtns.length; i++) {
            if (_v.getId() == mBtns[i]) {
                mVerticalPager.snapToPage(i + 1);
                return;
            }
        }
        /*
         * Todos los botones llevan a popups una vez miraos los demas por si
		 * acaso estuviera la web
		 */
        if (_v.getId() == R.id.beneficarios_btn) {
            mActivity.viewWeb("http://www.boe.es/buscar/act.php?id=BOE-A-2000-544");
        }
        else {
            // Imagen
            ImageView image = new ImageView(mActivity);
            // Si el texto es largo y por lo tanto necesitamos scroll
            boolean needsScroll = false;
            // Only servicios_op2_btn5 needs scroll. An id not listed here still opens a popup,
            // with an empty ImageView.
            if (_v.getId() == R.id.servicios_op2_btn1) {
                image.setImageResource(R.drawable.servicios_popup1);
            }
            else if (_v.getId() == R.id.servicios_op2_btn2) {
                image.setImageResource(R.drawable.servicios_popup2);
            }
            else if (_v.getId() == R.id.servicios_op2_btn3) {
                image.setImageResource(R.drawable.servicios_popup3);
            }
            else if (_v.getId() == R.id.servicios_op2_btn4) {
                image.setImageResource(R.drawable.servicios_popup4);
            }
            else if (_v.getId() == R.id.servicios_op2_btn5) {
                image.setImageResource(R.drawable.servicios_popup5);
                needsScroll = true;
            }
            else if (_v.getId() == R.id.servicios_op3_btn1) {
                image.setImageResource(R.drawable.servicios_popup6);
            }
            else if (_v.getId() == R.id.servicios_op3_btn2) {
                image.setImageResource(R.drawable.servicios_popup7);
            }
            // Despues de seteada la imagen montamos el popup con el primer
            // parametro como el contexto, el segundo
            // como la imagen y el tercero como el boolean para scroll y el
            // cuarto como HashMap por si tuvieramos videos o web.
            // En este caso no interesan arrancar ningún media
            new DepPopupHelper(mActivity, image, needsScroll, null);
        }
    }

    /**
     * This is required by IOnSubMenuBloqueClickListener. This page handles submenu clicks through
     * submenuBloqueClick instead.
     */
    @Override
    public void menuSubBloqueClick(int bloque) {
        // Se tiene que quedar vacio ya que no será utilizado en esta página
    }
}
