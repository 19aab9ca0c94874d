package com.ralvinor.okumaeng;


public class AramaActivity2 extends AramaActivityBase {

}
