package com.ralvinor.okumaeng;


/**
 * The search screen opened from the library: it searches all books, and AramaActivityBase reads
 * everything the library sends it.
 */
public class AramaActivity1 extends AramaActivityBase {

}
