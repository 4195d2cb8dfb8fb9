/*
 * Hosts the ten content pages in a ViewPager along with the DepMenu. Menu callbacks map option
 * numbers to pages or to GaleriaActivity screens. On creation it starts DependenciaDataHelper's
 * downloadFiles and shows a blocking dialog. onDataLoaded stores the content and closes the
 * dialog. Each data page that MyAdapter builds registers with the helper so it can fill itself
 * once the data arrives. The viewVideo, viewWeb, viewPDF and sendMail overrides log a tracking
 * event, which for the first three is tagged with the current page, before calling BaseActivity.
 */
package com.zennotix.android.dependencia;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;

import com.zennotix.android.dependencia.data.DependenciaContent;
import com.zennotix.android.dependencia.helper.DependenciaDataHelper;
import com.zennotix.android.dependencia.helper.QualityHelper;
import com.zennotix.android.dependencia.listener.IOnDataLoadedListener;
import com.zennotix.android.dependencia.listener.IOnMenuClickListener;
import com.zennotix.android.dependencia.pages.Ayuda;
import com.zennotix.android.dependencia.pages.Consejos;
import com.zennotix.android.dependencia.pages.Contacta;
import com.zennotix.android.dependencia.pages.Creditos;
import com.zennotix.android.dependencia.pages.Enlaces;
import com.zennotix.android.dependencia.pages.Noticias;
import com.zennotix.android.dependencia.pages.Portada;
import com.zennotix.android.dependencia.pages.Servicios;
import com.zennotix.android.dependencia.pages.Testimonios;
import com.zennotix.android.dependencia.pages.Tramitacion;
import com.zennotix.android.dependencia.widget.DepMenu;

public class MainActivity extends BaseActivity implements IOnDataLoadedListener, IOnMenuClickListener {
	/**
	 * These are ViewPager positions. MyAdapter.getItem and getPaginaTag both switch on them, and
	 * NUM_ITEMS of 10 covers positions 0 to 9.
	 */
	public static final int PORTADA = 0;
	public static final int AYUDA = 1;
	public static final int CONSEJOS = 2;
	public static final int TESTIMONIOS = 3;
	public static final int SERVICIOS = 4;
	public static final int TRAMITACION = 5;
	public static final int NOTICIAS = 6;
	public static final int ENLACES = 7;
	public static final int CONTACTA = 8;
	public static final int CREDITOS = 9;

	/**
	 * null until onDataLoaded sets it. MyAdapter reads it to seed the pages it builds.
	 */
	public DependenciaContent mContent;
	
	private DependenciaDataHelper mDependenciaDataHelper;
	private ViewPager mPager;
	private DepMenu mMenu;
	private ProgressDialog mProgressDialog;
	
	/**
	 * mGeneratingData is true from onCreate's download until onDataLoaded. mFirstLoad is cleared
	 * by the first Portada built.
	 */
	private boolean mGeneratingData = false;
	private boolean mFirstLoad = true;
	
	/**
	 * FragmentStatePagerAdapter can destroy pages and build them again through getItem. Each
	 * rebuilt data page gets the current mContent and is added to the helper's listeners again.
	 */
	public class MyAdapter extends FragmentStatePagerAdapter {
		protected final int NUM_ITEMS = 10;

		public MyAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			// A position outside 0 to 9 would return null, but getCount keeps the pager within
			// range.
			BetterFragment fragment = null;

			switch (position) {
			case PORTADA:
				// Only the first Portada created waits for the data, and only while it is loading;
				// any rebuilt later gets false.
				Portada newPortada = Portada.getNewPortada(mFirstLoad && mGeneratingData);
				mFirstLoad = false;
				fragment = newPortada;
				mDependenciaDataHelper.addListener(newPortada);
				break;
				
			case AYUDA:
				// The data pages accept null content and fill themselves in onDataLoaded.
				Ayuda newAyuda = Ayuda.getNewAyuda(mContent != null ? mContent.getAyudaData() : null);
				mDependenciaDataHelper.addListener(newAyuda);
				fragment = newAyuda;
				break;
			case CONSEJOS:
				Consejos newConsejos = Consejos.getNewConsejos(mContent != null ? mContent.getConsejosData() : null);
				mDependenciaDataHelper.addListener(newConsejos);			
				fragment = newConsejos;
				break;
			case TESTIMONIOS:
				Testimonios newTestimonios = Testimonios.getNewTestimonios(mContent != null ? mContent.getTestimoniosData() : null);
				mDependenciaDataHelper.addListener(newTestimonios);			
				fragment = newTestimonios;
				break;
				
			case SERVICIOS:
				Servicios newServicios = Servicios.getNewServicios(mContent != null ? mContent.getServiciosData() : null);
				mDependenciaDataHelper.addListener(newServicios);			
				fragment = newServicios;
				break;
				
			case TRAMITACION:
				// Pages built with new are not registered with the helper and get no content.
				fragment = new Tramitacion();
				break;
				
			case NOTICIAS:
				Noticias newNoticias = Noticias.getNewNoticias(mContent != null ? mContent.getNoticiasData() : null);
				mDependenciaDataHelper.addListener(newNoticias);			
				fragment = newNoticias;
				break;
				
			case ENLACES:
				fragment = new Enlaces();
				break;
				
			case CONTACTA:
				fragment = new Contacta();
				break;

			case CREDITOS:
				fragment = new Creditos();
				break;
			}
			
			return fragment;
		}

		@Override
		public int getCount() {
			return NUM_ITEMS;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.layout_main);

		// A new instance starts with mContent null. mDependenciaDataHelper is created only here,
		// and getItem and onResumeFragments rely on it.
		if (mContent == null) {
			mGeneratingData = true;
			
			mDependenciaDataHelper = new DependenciaDataHelper(this);
			mDependenciaDataHelper.downloadFiles();
			
			mProgressDialog = new ProgressDialog(this);
			mProgressDialog.setMessage("Cargando");
			mProgressDialog.setCancelable(false);
			mProgressDialog.show();
		}
		
        boolean tablet = QualityHelper.isXLargeScreen(this);        
        setRequestedOrientation(tablet ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // This needs uuidFactory, which super.onCreate has already set.
        track("Portada+Cargar");
        
        mMenu = (DepMenu) findViewById(R.id.menu);
        mMenu.setListener(this);
        
        mPager = (ViewPager) findViewById(R.id.viewpager);

		if (mPager != null) {
			mPager.setAdapter(new MyAdapter(getSupportFragmentManager()));
			mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
				@Override
				public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

				@Override
				public void onPageScrollStateChanged(int state) {}

				@Override
				public void onPageSelected(int position) {
					track(MainActivity.this.getPaginaTag(position) + "+Cargar");
					// A page change logs "<tag>+Cargar" and closes any open menu. For example,
					// position 2 gives "Consejos+Cargar".
					mMenu.closeMenus();
				}
			});
		}
	}
	
	@Override
	protected void onResumeFragments() {
		// If no content is loaded and no download is running, this calls the helper's parseFiles
		// and shows the dialog again. It does so before super.onResumeFragments resumes the pages.
		if (mContent == null && !mGeneratingData) {
			mDependenciaDataHelper.parseFiles();
			mProgressDialog.show();
		}

		super.onResumeFragments();
	}

	public ViewPager getPager() {
		return mPager;
	}

	public void gotoPage(int page) {
		// Does nothing if the pager is missing or already on that page. Otherwise it scrolls there
		// smoothly.
		if (mPager != null && mPager.getCurrentItem() != page) {
			mPager.setCurrentItem(page, true);
		}
	}

	/**
	 * A position outside the constants gives an empty tag.
	 */
	private String getPaginaTag(int position) {
		String pagina = "";
		
		switch (position) {
		case PORTADA:
			pagina = "Portada";
			break;
			
		case AYUDA:
			pagina = "Ayuda";
			break;
			
		case CONSEJOS:
			pagina = "Consejos";
			break;

		case TESTIMONIOS:
			pagina = "Testimonios";
			break;

		case SERVICIOS:
			pagina = "Servicios";
			break;

		case TRAMITACION:
			pagina = "Tramitacion";
			break;

		case NOTICIAS:
			pagina = "Noticias";
			break;

		case ENLACES:
			pagina = "Enlaces";
			break;

		case CONTACTA:
			pagina = "Contacta";
			break;

		case CREDITOS:
			pagina = "Creditos";
			break;
		}
			
		return pagina;
	}
	
	public void viewVideo(String strUrl, String strUrlBaja) {
		// For example, playing URL X on the Noticias page logs "Noticias+Video+X".
		track(getPaginaTag(mPager.getCurrentItem()) + "+Video+" + strUrl);
		
		super.viewVideo(strUrl, strUrlBaja);
	}

	public void viewWeb(String url) {
		track(getPaginaTag(mPager.getCurrentItem()) + "+Web+" + url);
		
		super.viewWeb(url);
	}
	
	public void viewPDF(String strUrl) {
		track(getPaginaTag(mPager.getCurrentItem()) + "+Documento+" + strUrl);
		
		super.viewPDF(strUrl);
	}

	public void sendMail(String strTo, String strTopic, String strCommand, String strError) {
		track("Enviar Mail");
		
		super.sendMail(strTo, strTopic, strCommand, strError);
	}

	@Override
	public void onDataLoaded(DependenciaContent content) {
		mContent = content;
		mGeneratingData = false;
		
        if (mProgressDialog != null) {
        	try {
        		mProgressDialog.dismiss();
        	} catch (Exception ex) {        		
        	}
        }
	}

	@Override
	public void menuSuperiorClick(int opcion, String data) {
		Intent i = null;
        
        if (opcion == 0) {
        	gotoPage(PORTADA);
        } else if (opcion == 2) {
        	gotoPage(AYUDA);
        } else if (opcion == 3) {
        	i = new Intent(this, GaleriaActivity.class);
            i.putExtra("com.zennotix.android.dependencia.TIPO", GaleriaActivity.TIPO_GLOSARIO);
            i.putExtra("com.zennotix.android.dependencia.BUSQUEDA", data);

            startActivity(i);
        } else if (opcion == 4) {
        	gotoPage(ENLACES);
        } else if (opcion == 5) {
        	gotoPage(CREDITOS);
        } else if (opcion == 6) {
        	i = new Intent(this, GaleriaActivity.class);
            i.putExtra("com.zennotix.android.dependencia.TIPO", GaleriaActivity.TIPO_GALERIA);

            startActivity(i);
        } else if (opcion == 7) {
        	gotoPage(CONTACTA);
        } else if (opcion == 8) {
        	gotoPage(NOTICIAS);
        } else if (opcion == 9) {
        	viewWeb("http://www.imserso.es");
        }
	}

	@Override
	public void menuContenidoClick(int opcion) {
		// Options 1 to 6 move to pages; any other value is ignored.
		if (opcion == 1) {
        	gotoPage(CONSEJOS);
		} else if (opcion == 2) {
			gotoPage(TESTIMONIOS);
		} else if (opcion == 3) {
        	gotoPage(SERVICIOS);
		} else if (opcion == 4) {
        	gotoPage(TRAMITACION);
		} else if (opcion == 5) {
        	gotoPage(NOTICIAS);
		} else if (opcion == 6) {
        	gotoPage(ENLACES);
        }
	}
}
