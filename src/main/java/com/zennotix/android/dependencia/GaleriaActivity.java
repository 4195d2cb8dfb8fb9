/*
 * Shows a grid of videos, taken either from the gallery feed or from a glossary search as chosen
 * by the TIPO intent extra. Each onResume shows a blocking dialog and runs DownloadDataTask, which
 * saves the server response as a file named "galeria" or "glosario" in a folder on external
 * storage. When it finishes, onFilesDownloaded starts ParseDataTask on that path. ParseDataTask
 * escapes ampersands and parses the file with the parser that matches the file name. onFilesParsed
 * then closes the dialog and puts a VideosAdapter on the grid, and onDestroy clears the drawables
 * in the grid's view tree.
 */
package com.zennotix.android.dependencia;

import android.app.ProgressDialog;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;

import com.zennotix.android.dependencia.adapter.VideosAdapter;
import com.zennotix.android.dependencia.data.ContentsItem;
import com.zennotix.android.dependencia.helper.QualityHelper;
import com.zennotix.android.dependencia.xml.GaleriaParser;
import com.zennotix.android.dependencia.xml.GlosarioParser;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Scanner;

public class GaleriaActivity extends BaseActivity implements View.OnClickListener {
	public static final int TIPO_GALERIA = 0;
	public static final int TIPO_GLOSARIO = 1;
	
	/**
	 * DownloadDataTask writes here, and ParseDataTask reads the path that the download returns.
	 */
	private String mBaseDir = Environment.getExternalStorageDirectory() + File.separator + "dependencia" + File.separator;
	private final String URL_GALERIA = "http://app-server.example/app/galeria_videos.php";
	private final String URL_GLOSARIO = "http://app-server.example/app/buscador.php?Buscar=";
	
	/**
	 * Every check compares only with TIPO_GALERIA, so any other value takes the glossary branches.
	 */
	private int mTipo;
	private String mBusqueda;
	private ProgressDialog mProgressDialog;

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Walks the grid and its children and drops their drawables before the activity goes away.
		nullViewDrawablesRecursive(findViewById(R.id.galeria_grid));
		System.gc();
	}
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.layout_galeria);

        boolean tablet = QualityHelper.isXLargeScreen(this);
        
        setRequestedOrientation(tablet ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        
        mTipo = getIntent().getIntExtra("com.zennotix.android.dependencia.TIPO", TIPO_GALERIA);
        ImageView titulo = (ImageView)findViewById(R.id.galeria_titulo);
        
        if (mTipo == TIPO_GALERIA) {
        	titulo.setImageResource(R.drawable.galeria_titulo);
        } else {
        	// The search term is read only for the glossary; onResume encodes it into the query URL.
        	mBusqueda = getIntent().getStringExtra("com.zennotix.android.dependencia.BUSQUEDA");
        	titulo.setImageResource(R.drawable.glosario_titulo);
        }
        
        findViewById(R.id.galeria_cerrar).setOnClickListener(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	
        // Every resume starts a fresh download and parse, so the list reloads after returning from
        // a video. The non-cancelable dialog stays up until onFilesParsed; one that an earlier
        // resume left showing is dismissed first.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setMessage("Cargando");
        mProgressDialog.setCancelable(false);
        mProgressDialog.show();
        
        String url = "";
        String name = "";
        
        if (mTipo == TIPO_GALERIA) {
        	url = URL_GALERIA;
        } else {
        	// The search term is URL-encoded, so a term with a space, such as "ayuda mutua", is
        	// sent as "ayuda%20mutua".
        	url = URL_GLOSARIO + Uri.encode(mBusqueda);
        }
        
        // The name is both the file name on disk and the key ParseDataTask uses to pick the
        // parser: it checks whether the path contains "glosario".
        name = mTipo == TIPO_GALERIA ? "galeria" : "glosario";
        
        new DownloadDataTask().execute(url, name);
	}
	
	public void viewVideo(String strUrl, String strUrlBaja) {
		// Gallery plays log only "Galeria". Glossary plays add the video URL.
		track(mTipo == TIPO_GALERIA ? "Galeria" : "Glosario+Video+"+strUrl);
		
		super.viewVideo(strUrl, strUrlBaja);
	}

	
	/**
	 * path is null when the folder could not be created or the download failed. ParseDataTask then
	 * fails in new File(null), logs the error and passes null on.
	 */
	public void onFilesDownloaded(String path) {
		new ParseDataTask().execute(path);
	}
	
	/**
	 * data is an empty list when the downloaded file is missing, and null when parsing threw. It
	 * goes to the adapter unchanged.
	 */
	public void onFilesParsed(ArrayList<ContentsItem> data) {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
		
        GridView galeria_grid = (GridView)findViewById(R.id.galeria_grid);
        
        galeria_grid.setAdapter(new VideosAdapter(this, data));
	}
	
	/**
	 * doInBackground runs off the main thread. onPostExecute runs on the UI thread, so
	 * onFilesParsed can touch views.
	 */
	class ParseDataTask extends AsyncTask<String, Void, ArrayList<ContentsItem> > {
		private final String TAG = "ParseDataTask";
		
		@Override
		protected ArrayList<ContentsItem> doInBackground(String... params) {
			ArrayList<ContentsItem> content = new ArrayList<ContentsItem>();

			try {
				String path = params[0];
				File file = new File(path);
				
				// A missing file leaves the empty list in place rather than null.
				if (file.exists() ) {
					// The parser is chosen by a substring of the path, which matches the name
					// passed in onResume.
					if (path.contains("glosario")) {
						GlosarioParser parser = new GlosarioParser();
						content = parser.parse(Normalize(new FileInputStream(file)));
					} else {
						GaleriaParser parser = new GaleriaParser();
						content = parser.parse(Normalize(new FileInputStream(file)));
					}
				}
			} catch (Exception ex) {
				Log.v(TAG, String.valueOf(ex.getMessage()) );
				
				// null tells onFilesParsed that parsing failed, as opposed to an empty result.
				content = null;
			}
			
			return content;
		}

		// Reads the whole stream and escapes bare ampersands so the XML parses
		private ByteArrayInputStream Normalize(InputStream inputStream) {
			// The "\\A" delimiter makes next() return the whole stream as one token, and an empty
			// stream gives "". Every "&" is replaced, so "a & b" becomes "a &amp; b" and an
			// existing "&amp;" becomes "&amp;amp;". The bytes are read as ISO-8859-1, but
			// getBytes() uses the platform default charset.
			Scanner s = new Scanner(inputStream, "ISO-8859-1").useDelimiter("\\A");
			String data = s.hasNext() ? s.next().replace("&", "&amp;") : ""; 
			s.close();
			
			return new ByteArrayInputStream(data.getBytes());
		}
		
		@Override
		protected void onPostExecute(ArrayList<ContentsItem> content) {
			onFilesParsed(content);
		}
	}
	
	/**
	 * Takes the URL and the file name as params. path is set in the background and read in
	 * onPostExecute.
	 */
	class DownloadDataTask extends AsyncTask<String, Void, Boolean> {
		private final String TAG = "DownloadDataTask";
		
		private String path;
		
		@Override
		protected Boolean doInBackground(String... params) {
			// Stays null when the folder cannot be created. In that case path also stays null.
			Boolean result = null;
			
			if (!dirChecker(mBaseDir)) {
				Log.v(TAG, "Carpeta: " + mBaseDir + " no se ha podido crear");
			} else {
				path = downloadFile(params[0], params[1]);
				
				result = path != null;
			}

			return result;
		}

		/**
		 * Returns the saved file's path, built from mBaseDir and name, or null on any failure.
		 */
		private String downloadFile(String url, String name) {
			InputStream inputStream = null;
			File file = null;

			try {
				inputStream = downloadUrl(url);
				
				if ( inputStream != null ) {
					file = new File(mBaseDir, name);

					try {
						// Any earlier download under the same name is removed before the new copy
						// is written.
						if( file.exists() ) {
							file.delete();
						}
						
						FileOutputStream outputStream = new FileOutputStream(file);
					    
						byte[] buffer = new byte[4096];
						int bytestoRead;
						
						try {
							// Copies in 4096-byte chunks and stops once read returns -1 at the end
							// of the stream.
							while( (bytestoRead = inputStream.read(buffer, 0, buffer.length)) > 0 ) {
								outputStream.write(buffer, 0, bytestoRead);
							}
						} finally {
							// The output is closed even if a read or write throws. The catch below
							// then sets file to null, so the partial file's path is not returned,
							// though the file stays on disk.
							outputStream.close();
						}
					} catch ( Exception ex ) {
						Log.v(TAG, ex.getMessage() + ex.getStackTrace().toString());
						
						file = null;
					}
				}
			} catch ( Exception ex ) {
				Log.v(TAG, ex.getMessage() + ex.getStackTrace().toString());
				
				file = null;
			} finally {
				// The network stream is closed on every path, whether the copy worked or not.
				if ( inputStream != null ) {
					try {
						inputStream.close();
					} catch ( IOException ex ) {
						ex.printStackTrace();
					}
				}
			}
			
			return file != null ? file.getPath() : null;
		}

		private boolean dirChecker(String dir) {
			File f = new File(dir);
			// Returns true if the folder already exists; otherwise it returns whether mkdirs
			// created it.
			boolean result = !f.isDirectory() ? f.mkdirs() : true;

			return result;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			// Ignores result and passes on path, which is null when anything failed.
			onFilesDownloaded(path);
		}
		
		// Given a URL, establishes an HttpUrlConnection and retrieves
		// the web page content as a InputStream.
		private InputStream downloadUrl(String myurl) throws IOException {
			URL url = new URL(myurl);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			// A timeout on connect or read raises an IOException, and the catch in downloadFile
			// turns it into a null path.
			conn.setReadTimeout(30000 /* milliseconds */);
			conn.setConnectTimeout(30000 /* milliseconds */);
			conn.setRequestMethod("GET");
			conn.setDoInput(true);
			// Starts the query
			conn.connect();

			// The stream is returned unread; downloadFile reads it and closes it.
			InputStream stream = conn.getInputStream();
			  
			return stream;
		}
	}
	
	/**
	 * Goes depth-first and clears children before the view itself. For a view that is not a
	 * ViewGroup the cast throws, and the empty catch skips straight to clearing that view.
	 */
	private void nullViewDrawablesRecursive(View view) {
		if (view != null) {
			try {
				ViewGroup viewGroup = (ViewGroup) view;
				int childCount = viewGroup.getChildCount();
				for (int index = 0; index < childCount; index++) {
					View child = viewGroup.getChildAt(index);
					nullViewDrawablesRecursive(child);
				}
			} catch (Exception e) {
			}

			nullViewDrawable(view);
		}
	}

	/**
	 * Each step has its own try, so the failed ImageView cast on other views does not stop the
	 * background from being cleared.
	 */
	private void nullViewDrawable(View view) {
        try {
        	view.setBackgroundDrawable(null);
        } catch (Exception e) {
		}
        
		try {
			ImageView imageView = (ImageView) view;
			imageView.setImageDrawable(null);
        	imageView.setBackgroundDrawable(null);
		} catch (Exception e) {
		}
    }

	@Override
		public void onClick(View v) {
			// The close button is the only view that has this listener.
			if (v.getId() == R.id.galeria_cerrar) {
				finish();
			}
		}
}
