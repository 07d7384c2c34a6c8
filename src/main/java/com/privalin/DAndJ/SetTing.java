/*
 * An abstract activity that registers itself with ADRTLogCatReader before super.onCreate and then
 * shows the select_dialog_multichoice_material layout. Being abstract, it is launched only through
 * a subclass.
 */
package com.privalin.DAndJ;

import adrt.ADRTLogCatReader;

import android.app.Activity;
import android.os.Bundle;

public abstract class SetTing extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ADRTLogCatReader.onContext(this, "com.aide.ui.mgai");
		super.onCreate(savedInstanceState);

		setContentView(R.layout.select_dialog_multichoice_material);
	}


	}
