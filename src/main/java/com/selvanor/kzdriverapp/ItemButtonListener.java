/*
 * Callback that HomeItemView invokes, passing itself, when a touch on its image is released.
 */
package com.selvanor.kzdriverapp;

public interface ItemButtonListener
{
	void onClick(HomeItemView image);
}
