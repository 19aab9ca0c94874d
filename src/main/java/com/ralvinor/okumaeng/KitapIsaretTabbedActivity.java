package com.ralvinor.okumaeng;


public class KitapIsaretTabbedActivity extends OkumaBaseActivity {

}
