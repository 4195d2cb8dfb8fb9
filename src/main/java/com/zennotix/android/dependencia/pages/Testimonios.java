package com.zennotix.android.dependencia.pages;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.zennotix.android.dependencia.BetterFragment;
import com.zennotix.android.dependencia.MainActivity;
import com.zennotix.android.dependencia.R;
import com.zennotix.android.dependencia.adapter.VideosAdapter;
import com.zennotix.android.dependencia.data.ContentsItem;
import com.zennotix.android.dependencia.data.DependenciaContent;
import com.zennotix.android.dependencia.listener.IOnDataLoadedListener;
import com.zennotix.android.dependencia.listener.IOnMenuBloqueClickListener;
import com.zennotix.android.dependencia.widget.DepMenuBloques;

import java.util.ArrayList;

/**
 * Page fragment that shows the testimonial videos in a grid backed by VideosAdapter.
 */
public class Testimonios extends BetterFragment implements IOnMenuBloqueClickListener, IOnDataLoadedListener {
    // Actividad padre
    private MainActivity mActivity;
    private View mView;
    // Info data
    private ArrayList<ContentsItem> mData;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated once and reused on later onCreateView calls.
        if (mView == null) {
            // Referencia al xml
            mView = inflater.inflate(R.layout.layout_testimonios, container, false);
        }
        mActivity = (MainActivity) getActivity();
        // Menu principal
        DepMenuBloques menubloques = (DepMenuBloques) mView.findViewById(R.id.testimonios_menubloques);
        // Seleccion del bloque
        menubloques.select(1);
        // Listener
        menubloques.setListener(this);
        // This runs even while mData is still null. A later onDataLoaded sets the data and builds
        // the adapter again.
        initComponents();
        return mView;
    }

    private void initComponents() {
        // Each call sets a new VideosAdapter, which replaces the previous one, so the grid always
        // shows the current mData.
        GridView testimonios_grid = (GridView) mView.findViewById(R.id.testimonios_grid);
        // Se utiliza el adaptador de videos que va alojado en su clase propia
        testimonios_grid.setAdapter(new VideosAdapter(mActivity, mData));
    }

    /**
     * Listener menu principal.
     */
    @Override
    public void menuBloqueClick(int bloque) {
        // Vamos a la pagina correspondiente
        mActivity.gotoPage(MainActivity.CONSEJOS + bloque);
    }

    /**
     * Recibe los datos y los carga!
     *
     * @param content Contenido cargado
     */
    @Override
    public void onDataLoaded(DependenciaContent content) {
        // Cargamos los datos únicamente si vienen aqui, si el mData ya existe no los sobreescuerbimos
        if (content != null && content.getTestimoniosData() != null && mData == null) {
            // Only the first non-null data is accepted. After that, mData is never replaced.
            mData = content.getTestimoniosData();
            initComponents();
        }
    }

    /**
     * Crea una nueva instancia de Testimonios a mandar!
     *
     * @param _data Data dentro de la base de datos.
     * @return Nueva instancia con los datos
     */
    public static Testimonios getNewTestimonios(ArrayList<ContentsItem> _data) {
        // Nueva instancia
        final Testimonios testimonios = new Testimonios();
        // Se añade la info a la instancia
        testimonios.mData = _data;
        return testimonios;
    }

    /**
     * This is kept only to satisfy the listener interface, and has no effect on this page.
     */
    @Override
    public void menuSubBloqueClick(int bloque) {
        // Se tiene que quedar vacio ya que no será utilizado en esta página
    }
}
