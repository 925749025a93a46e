package com.fennotix.lxt.activity;

import com.fennotix.lxt.BaseToolBarActivity;

// SKELETON: to be written by its issue
public class MapActivity extends BaseToolBarActivity {
}
