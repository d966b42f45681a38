package com.welvilin.radio;

// How ActivityHooks.setupContentLayout lays out a page's content
public enum LayoutMode
{
	// As the page's layout file has it
	NONE
}
