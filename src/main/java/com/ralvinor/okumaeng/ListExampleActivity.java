package com.ralvinor.okumaeng;


public class ListExampleActivity extends OkumaBaseActivity {

}
