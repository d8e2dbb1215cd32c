/*
 * Contract for a chart entry exposing a name, a description and an Intent built from a Context.
 */
package com.bravivan.view;

import android.content.Context;
import android.content.Intent;

public interface IChart {

	/**
	 * Key strings, presumably for storing a chart's name and description.
	 */
	static final String NAME = "name";
	static final String DESC = "desc";

	abstract String getName();

	abstract String getDesc();

	abstract Intent execute(Context context);
}
