package com.ralvinor.okumaeng;


public class NotYazActivity extends OkumaBaseActivity {

}
