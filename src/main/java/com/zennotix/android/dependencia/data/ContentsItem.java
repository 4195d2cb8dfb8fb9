/*
 * Holds one feed entry as plain strings, one per tag, written through setters. Only the title, the
 * resource id and the multimedia title, both paths and thumbnail can be read back; the video grid
 * reads the last five, and the tests read the multimedia title. The other fields are stored and
 * never read through this class.
 */
package com.zennotix.android.dependencia.data;

/**
 * One entry of a feed, as the parsers fill it: every field is the text of one tag.
 */
public class ContentsItem {
	private String titulo;
	/**
	 * Kept as text and never parsed as a number; VideosAdapter passes it to DepVideo unchanged, as
	 * the fifth argument.
	 */
	private String idrecurso;
	private String subtitulo;
	private String texto;
	private String textocompleto;
	private String fecha;
	private String url;
	private String imagencabecera;
	private String imagentitulo;
	private String imagenpath;
	private String imagenpathnormal;
	private String imagenorden;
	private String imagenid;
	private String multimediacategoria;
	private String multimediatitulo;
	private String multimediadescripcion;
	/**
	 * VideosAdapter passes this path before multimediapath2, so the two must not be swapped by a
	 * feed reader.
	 */
	private String multimediapath;
	private String multimediapath2;
	private String multimediatipo;
	/**
	 * Every field stays null until its setter runs; nothing here turns a missing tag into "",
	 * although BaseParser.readText returns "" for a tag that is present but empty.
	 */
	private String multimediathumb;
	private String multimediaidcontenido;
	private String multimediaorden;
	private String multimediaid;

	/**
	 * Readers must allow for null here, since an entry whose feed had no title tag never had this
	 * setter called.
	 */
	public String getTitulo() {
		return titulo;
	}

	public void setTitulo(String titulo) {
		this.titulo = titulo;
	}

	public String getIdrecurso() {
		return idrecurso;
	}

	public void setIdrecurso(String idrecurso) {
		this.idrecurso = idrecurso;
	}

	public void setSubtitulo(String subtitulo) {
		this.subtitulo = subtitulo;
	}

	public void setTexto(String texto) {
		this.texto = texto;
	}

	public void setTextocompleto(String textocompleto) {
		this.textocompleto = textocompleto;
	}

	public void setFecha(String fecha) {
		this.fecha = fecha;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setImagencabecera(String imagencabecera) {
		this.imagencabecera = imagencabecera;
	}

	public void setImagentitulo(String imagentitulo) {
		this.imagentitulo = imagentitulo;
	}

	public void setImagenpath(String imagenpath) {
		this.imagenpath = imagenpath;
	}

	public void setImagenpathnormal(String imagenpathnormal) {
		this.imagenpathnormal = imagenpathnormal;
	}

	public void setImagenorden(String imagenorden) {
		this.imagenorden = imagenorden;
	}

	public void setImagenid(String imagenid) {
		this.imagenid = imagenid;
	}

	public void setMultimediacategoria(String multimediacategoria) {
		this.multimediacategoria = multimediacategoria;
	}

	public String getMultimediatitulo() {
		return multimediatitulo;
	}

	public void setMultimediatitulo(String multimediatitulo) {
		this.multimediatitulo = multimediatitulo;
	}

	public void setMultimediadescripcion(String multimediadescripcion) {
		this.multimediadescripcion = multimediadescripcion;
	}

	public String getMultimediapath() {
		return multimediapath;
	}

	public void setMultimediapath(String multimediapath) {
		this.multimediapath = multimediapath;
	}

	public String getMultimediapath2() {
		return multimediapath2;
	}

	public void setMultimediapath2(String multimediapath2) {
		this.multimediapath2 = multimediapath2;
	}

	public void setMultimediatipo(String multimediatipo) {
		this.multimediatipo = multimediatipo;
	}

	public String getMultimediathumb() {
		return multimediathumb;
	}

	public void setMultimediathumb(String multimediathumb) {
		this.multimediathumb = multimediathumb;
	}

	/**
	 * multimediaidcontenido and multimediaid are separate fields; setting one leaves the other as
	 * it was.
	 */
	public void setMultimediaidcontenido(String multimediaidcontenido) {
		this.multimediaidcontenido = multimediaidcontenido;
	}

	public void setMultimediaorden(String multimediaorden) {
		this.multimediaorden = multimediaorden;
	}

	public void setMultimediaid(String multimediaid) {
		this.multimediaid = multimediaid;
	}
}
