/*
 * Downloads a fixed list of XML files into a "dependencia" folder on external storage, then parses
 * the saved files into one DependenciaContent for all registered listeners. downloadFiles starts
 * DownloadDataTask, whose onPostExecute calls onFilesDownloaded. That method starts ParseDataTask
 * on success, or when the folder already holds files from an earlier run. ParseDataTask's
 * onPostExecute hands the result to onFilesParsed, which notifies the listeners. Both callbacks
 * run on the UI thread, and listeners get null when nothing is downloaded or saved, or when
 * parsing stops.
 */
package com.zennotix.android.dependencia.helper;

import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;

import com.zennotix.android.dependencia.data.ContentsItem;
import com.zennotix.android.dependencia.data.DependenciaContent;
import com.zennotix.android.dependencia.listener.IOnDataLoadedListener;
import com.zennotix.android.dependencia.xml.DependenciaParser;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

public class DependenciaDataHelper 
{
	/**
	 * Null entries are skipped in notify, and a listener added twice is called twice.
	 */
	private ArrayList<IOnDataLoadedListener> mListener = null;
	private String							 mBaseDir = null;
	
	public DependenciaDataHelper(IOnDataLoadedListener listener)
	{
		// The path ends with a separator and serves both as the folder to create and as the parent
		// of every saved file.
		mBaseDir = Environment.getExternalStorageDirectory() + File.separator + "dependencia" + File.separator;
		
		if (mListener == null)
		{
			mListener = new ArrayList<IOnDataLoadedListener>();
		}
		
		mListener.add(listener);
	}
	
	public void addListener(IOnDataLoadedListener listener)
	{
		mListener.add(listener);
	}
	
	public void removeListener(IOnDataLoadedListener listener)
	{
		mListener.remove(listener);
	}
	
	/**
	 * Every non-null listener gets the same object, which may be null.
	 */
	public void notify(DependenciaContent result)
	{
		for (int i = 0; i < this.mListener.size(); i++)
		{
			IOnDataLoadedListener listener = this.mListener.get(i);
			if (listener != null)
			{
				listener.onDataLoaded(result);
			}
		}
	}
	
	/**
	 * A new task is built on each call because an AsyncTask instance can run only once.
	 */
	public void downloadFiles()
	{
		DownloadDataTask downloadData = new DownloadDataTask();
		downloadData.execute();
	}
	
	public void onFilesDownloaded(boolean exito)
	{		
		// Si la descarga falla, se parsean los ficheros guardados previamente si los hay
		if (exito)
		{
			this.parseFiles();
		}
		else
		{
			File file = new File(this.mBaseDir);
			// Any entry in the folder counts as saved data. For example, if 2 of 15 downloads
			// fail, the flag is false but the folder is not empty, so parsing still runs on the
			// refreshed and older files.
			if (file.exists() && file.isDirectory() && file.list().length > 0)
			{
				this.parseFiles();
			}
			else
			{
				this.notify(null);
			}
		}
	}
	
	public void parseFiles()
	{
		ParseDataTask parseData = new ParseDataTask();
		parseData.execute();
	}
	
	public void onFilesParsed(DependenciaContent result)
	{
		this.notify(result);
	}
	
	/**
	 * The result is true only when the folder exists or can be created and every single download
	 * succeeds.
	 */
	class DownloadDataTask extends AsyncTask <Void, Void, Boolean>
	{
		private final String TAG = "DownloadDataTask";
		
		@Override
	    protected Boolean doInBackground(Void... params) 
		{
			boolean result = false;
			if (this.dirChecker(mBaseDir))
			{
				String[] ficheros = new String[] { 	"ampliar_927.xml", 
													"217.xml", 
													"211.xml", 
													"203.xml", 
													"204.xml", 
													"205.xml", 
													"206.xml", 
													"207.xml", 
													"208.xml", 
													"209.xml", 
													"210.xml", 
													"ampliar_929.xml", 
													"ampliar_930.xml", 
													"ampliar_931.xml", 
													"ampliar_932.xml"};
				result = true;
				for (int i=0; i<ficheros.length; i++)
				{
					// &= keeps the loop going after a failure, so one failed file still lets the
					// rest be refreshed while the overall result stays false.
					result &= this.downloadFile(ficheros[i]);
				}
			}
			else
			{
				Log.v(this.TAG, "Carpeta: " + mBaseDir + " no se ha podido crear");
			}
			
			return result;
		}
		
		/**
		 * Any exception is logged and gives false, including a timeout or an HTTP error status,
		 * which getInputStream reports as an IOException.
		 */
		private boolean downloadFile(String file)
		{
			boolean result = false;
	        InputStream stream = null;
	        
	        try
	        {
	            stream = this.downloadUrl("http://data.example/archivos/app/ios/xml/" + file);
	            
	            if (stream != null)
	            {
	            	File savedFile = new File(mBaseDir, file);
	             
	            	// The whole download is read first, so one cut short leaves the saved file as it was
	            	ByteArrayOutputStream data = new ByteArrayOutputStream();
	             
	            	byte[] buffer = new byte[4096];
	            	int bufferLength = 0;
	             
	            	// read returns -1 at end of stream, which stops the loop.
	            	while ((bufferLength = stream.read(buffer, 0, buffer.length)) > 0)
	            	{
	            		data.write(buffer, 0, bufferLength);
	            	}
	            	
	            	if (savedFile.exists()) 
	            	{
	            		savedFile.delete();
	            	}
	            	
	            	FileOutputStream fos = new FileOutputStream(savedFile);
	            	data.writeTo(fos);
	            	fos.close();
	            }
	            
	            result = true;
	        }
	        catch (Exception e)
	        {
	        	Log.v(this.TAG, e.getMessage() + e.getStackTrace().toString());
	        }
	        finally
	        {
	            if (stream != null)
	            {
	                try
	                {
	                    stream.close();
	                }
	                catch (IOException e)
	                {
	                    e.printStackTrace();
	                }
	            }
	        }
	     	  	
			return result;
	    }
		
		/**
		 * Gives true if the path is already a directory or mkdirs creates it, and false if the
		 * path is a plain file or creation fails.
		 */
		private boolean dirChecker(String dir) 
		{
			File folder = new File(dir);
			
			if (folder.isDirectory())
			{
				return true;
			}
			
			return folder.mkdirs(); 
		}
		
		@Override
		protected void onPostExecute(Boolean result)
		{
			onFilesDownloaded(result);
		}
		
		/**
		 * Connect and read each time out after 30 seconds. The caller closes the returned stream
		 * in its finally block.
		 */
		private InputStream downloadUrl(String urlStr) throws IOException 
	    {
	        URL url = new URL(urlStr);
	        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
	        conn.setReadTimeout(30000);
	        conn.setConnectTimeout(30000);
	        conn.setRequestMethod("GET");
	        conn.setDoInput(true);
	        
	        // Abrimos el stream de datos
	        conn.connect();
	        InputStream stream = conn.getInputStream();
	        
	        return stream;
	    }
	}
	
	/**
	 * Fills the content in five sections; each loader's boolean only reports whether all its files
	 * were present, for logging. A FileNotFoundException, from a file vanishing between exists()
	 * and opening, discards the whole result and returns null.
	 */
	class ParseDataTask extends AsyncTask <Void, Void, DependenciaContent>
	{
		private final String TAG = "ParseDataTask";
		
		@Override
	    protected DependenciaContent doInBackground(Void... params) 
		{
			// Sections whose files are missing are left unset by the single-file loaders.
			DependenciaContent result = new DependenciaContent();   
			DependenciaParser parser = new DependenciaParser();
			
			try
			{
				if (this.loadAyuda(parser, result))
				{
					Log.v(this.TAG, "Carga de la Pantalla Ayuda correcta");
				}
				
				if (this.loadConsejos(parser, result))
				{
					Log.v(this.TAG, "Carga de la Pantalla Consejos correcta");
				}
				
				if (this.loadTestimonios(parser, result))
				{
					Log.v(this.TAG, "Carga de la Pantalla Testimonios correcta");
				}
				
				if (this.loadServicios(parser, result))
				{
					Log.v(this.TAG, "Carga de la Pantalla Servicios correcta");
				}
				
				if (this.loadNoticias(parser, result))
				{
					Log.v(this.TAG, "Carga de la Pantalla Noticias correcta");
				}
			}
			catch (FileNotFoundException ex) 
			{
				Log.v(this.TAG, ex.getMessage());
				result = null;
			}
				
			return result;
		}
		
		@Override
		protected void onPostExecute(DependenciaContent result)
		{
			onFilesParsed(result);
		}
		
		private boolean loadAyuda(DependenciaParser parser, DependenciaContent content) throws FileNotFoundException
		{
			boolean result = false;
			
			// Leemos el fichero si existe
			File file927 = new File(mBaseDir, "ampliar_927.xml");
			// The assignment inside the condition makes the file's existence the return value.
			if (result = file927.exists()) 
			{
				ArrayList<ContentsItem> data927 = parser.parse(this.Normalize(new FileInputStream(file927)));
				
				// Debería tener un único items
				content.setAyudaData(data927 != null && data927.size() > 0 ? data927.get(0) : null);
			}
			
			return result;
		}
		
		private boolean loadConsejos(DependenciaParser parser, DependenciaContent content) throws FileNotFoundException
		{
			boolean result = true;
			
			String[] ficheros = new String[] {	"203.xml", 
												"204.xml", 
												"205.xml", 
												"206.xml", 
												"207.xml", 
												"208.xml", 
												"209.xml", 
												"210.xml" };
			
			// Index 0 holds the lists from 203.xml, and so on up to index 7 for 210.xml, in array
			// order.
			List<ArrayList<ContentsItem>> consejosData = new ArrayList<ArrayList<ContentsItem>>(ficheros.length);
			for (int i=0; i<ficheros.length; i++)
			{
				// Leemos el fichero si existe
				File file = new File(mBaseDir, ficheros[i]);
				if (file.exists()) 
				{
					consejosData.add(parser.parse(this.Normalize(new FileInputStream(file))));
				}
				else
				{
					// A missing file leaves its place empty, so each list keeps its index
					result = false;
					consejosData.add(null);
				}
			}
			content.setConsejosData(consejosData);
			
			return result;
		}
		
		private boolean loadTestimonios(DependenciaParser parser, DependenciaContent content) throws FileNotFoundException
		{
			boolean result = false;
			
			// Leemos el fichero si existe
			File file211 = new File(mBaseDir, "211.xml");
			if (result = file211.exists()) 
			{
				content.setTestimoniosData(parser.parse(this.Normalize(new FileInputStream(file211))));
			}
			
			return result;
		}
		
		private boolean loadServicios(DependenciaParser parser, DependenciaContent content) throws FileNotFoundException
		{
			boolean result = true;
			
			String[] ficheros = new String[] { 	"ampliar_929.xml", 
												"ampliar_930.xml", 
												"ampliar_931.xml", 
												"ampliar_932.xml"};
			
			// Index 0 holds the item from ampliar_929.xml, up to index 3 for ampliar_932.xml.
			ArrayList<ContentsItem> serviciosData = new ArrayList<ContentsItem>(ficheros.length);
			for (int i=0; i<ficheros.length; i++)
			{
				// Leemos el fichero si existe
				File file = new File(mBaseDir, ficheros[i]);
				if (file.exists()) 
				{
					ArrayList<ContentsItem> datatemp = parser.parse(this.Normalize(new FileInputStream(file)));
					
					// Debería tener un único items
					serviciosData.add(datatemp != null && datatemp.size() > 0 ? datatemp.get(0) : null);
				}
				else
				{
					// A missing file leaves its place empty, so each item keeps its index
					result = false;
					serviciosData.add(null);
				}
			}
			content.setServiciosData(serviciosData);
			
			return result;
		}
		
		private boolean loadNoticias(DependenciaParser parser, DependenciaContent content) throws FileNotFoundException
		{
			boolean result = false;
			
			// Leemos el fichero si existe
			File file217 = new File(mBaseDir, "217.xml");
			if (result = file217.exists()) 
			{
				content.setNoticiasData(parser.parse(this.Normalize(new FileInputStream(file217))));
			}

			return result;
		}
		
		/**
		 * The \A delimiter matches only the start of input, so next() returns the whole file as
		 * one string, decoded as ISO-8859-1; an empty file yields "". Each & then becomes &amp; so
		 * the XML parser accepts it.
		 */
		private ByteArrayInputStream Normalize(InputStream inputStream)
		{
			Scanner s = new Scanner(inputStream, "ISO-8859-1").useDelimiter("\\A");
			String data = s.hasNext() ? s.next() : "";		  
			// Closing the Scanner also closes the FileInputStream it wraps, which the loaders
			// never close themselves.
			s.close();
			// Reemplazar el & por el identificador
			data = data.replace("&", "&amp;");

			// getBytes uses the platform default charset, UTF-8 on Android, so the parser reads
			// the UTF-8 bytes of the decoded text.
			return new ByteArrayInputStream(data.getBytes());
		}
		
	}
	
}
