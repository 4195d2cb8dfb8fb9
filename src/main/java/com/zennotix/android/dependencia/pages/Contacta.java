/*
 * Fragment that loads a fixed page into an embedded FFMWebView and wires up to three actions:
 * opening a PDF form through MainActivity.viewPDF, composing an email through
 * MainActivity.sendMail, and calling a fixed phone number.
 */
package com.zennotix.android.dependencia.pages;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zennotix.android.dependencia.BetterFragment;
import com.zennotix.android.dependencia.MainActivity;
import com.zennotix.android.dependencia.R;
import com.zennotix.android.dependencia.widget.FFMWebView;

public class Contacta extends BetterFragment implements View.OnClickListener{
	private MainActivity mActivity;
	private View mView;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (mView == null)		
			mView = inflater.inflate(R.layout.layout_contacta, container, false);
		
		mActivity = (MainActivity)getActivity();
		mView.findViewById(R.id.contacta_queja).setOnClickListener(this);
		mView.findViewById(R.id.contacta_correo).setOnClickListener(this);
		
		FFMWebView webview = (FFMWebView)mView.findViewById(R.id.contacta_web);
		webview.loadUrl("http://contenidos.example/contacta");
		
		// The phone row exists only in some layouts, so it is wired only when found, and its id
		// can reach onClick only then.
		View ll_tlf = mView.findViewById(R.id.contacta_telefono);
		if (ll_tlf != null)
			ll_tlf.setOnClickListener(this);
		return mView;
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.contacta_queja)
			mActivity.viewPDF("http://contenidos.example/app/formulario.pdf");
		else if (view.getId() == R.id.contacta_correo){
			// Command label and error text passed to sendMail along with the address and subject;
			// the error text says that no mail client is defined.
			String strCommand = "Enviar correo";
			String strError = "No hay definido ningún cliente de correo";
			mActivity.sendMail("buzon@portal.example", "Contacto desde App de Dependencia", strCommand, strError);
			
		} else if (view.getId() == R.id.contacta_telefono){
			// ACTION_CALL places the call directly instead of opening the dialer.
			Intent intent = new Intent(Intent.ACTION_CALL);
			intent.setData(Uri.parse("tel:900000000"));
			startActivity(intent);			
		}	
			
	}
}
