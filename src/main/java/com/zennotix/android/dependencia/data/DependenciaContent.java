/*
 * Gathers the loaded content in one holder: a single help item, a list of video lists for the
 * tips, and flat lists for the testimonials, the services and the news. Each field is null until
 * its setter runs. The getters return the very list objects that the setters stored, so a change
 * made through one shows up here.
 */
package com.zennotix.android.dependencia.data;

import java.util.ArrayList;
import java.util.List;

/**
 * What DependenciaDataHelper loads for the pages: the help video, one video list per tips
 * category, the testimonials, one item per services sub-page and the news.
 */
public class DependenciaContent {
	private ContentsItem ayudaData;
	/**
	 * Two levels: the outer index picks a tips category and its inner list holds that category's
	 * items.
	 */
	private List<ArrayList<ContentsItem>> consejosData;
	private ArrayList<ContentsItem> testimoniosData;
	private ArrayList<ContentsItem> serviciosData;
	private ArrayList<ContentsItem> noticiasData;

	public ContentsItem getAyudaData() {
		return ayudaData;
	}

	public void setAyudaData(ContentsItem ayudaData) {
		this.ayudaData = ayudaData;
	}

	public List<ArrayList<ContentsItem>> getConsejosData() {
		return consejosData;
	}

	public void setConsejosData(List<ArrayList<ContentsItem>> consejosData) {
		this.consejosData = consejosData;
	}

	public ArrayList<ContentsItem> getTestimoniosData() {
		return testimoniosData;
	}

	public void setTestimoniosData(ArrayList<ContentsItem> testimoniosData) {
		this.testimoniosData = testimoniosData;
	}

	public ArrayList<ContentsItem> getServiciosData() {
		return serviciosData;
	}

	public void setServiciosData(ArrayList<ContentsItem> serviciosData) {
		this.serviciosData = serviciosData;
	}

	public ArrayList<ContentsItem> getNoticiasData() {
		return noticiasData;
	}

	public void setNoticiasData(ArrayList<ContentsItem> noticiasData) {
		this.noticiasData = noticiasData;
	}
}
