package com.ralvinor.okumaeng;


public class YeniProgramActivity extends OkumaBaseActivity {

}
