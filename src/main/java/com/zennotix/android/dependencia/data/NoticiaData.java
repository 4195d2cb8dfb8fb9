package com.zennotix.android.dependencia.data;

/**
 * One news entry of the news grid: its title, and the id that its "leer" link appends.
 */
public class NoticiaData {
	public String titulo;
	public String url;

	public NoticiaData(String titulo, String url) {
		this.titulo = titulo;
		this.url = url;
	}
}
