package com.ralvinor.okumaeng;


public class KopyaMetinActivity extends OkumaBaseActivity {

}
