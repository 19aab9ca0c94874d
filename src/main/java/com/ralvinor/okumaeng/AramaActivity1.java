package com.ralvinor.okumaeng;


public class AramaActivity1 extends AramaActivityBase {

}
