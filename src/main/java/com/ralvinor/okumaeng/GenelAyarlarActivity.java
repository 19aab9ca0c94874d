package com.ralvinor.okumaeng;


public class GenelAyarlarActivity extends OkumaBaseActivity {

}
