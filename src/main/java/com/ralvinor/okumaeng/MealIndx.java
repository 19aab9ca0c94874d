package com.ralvinor.okumaeng;

/**
 * One record of a meal index file: a byte range in the book (start and length) and the matching
 * place in the translation (start and length).
 */
public class MealIndx
{
    public int kitaptaBasIndx;
    public int kitaptaSonIndx;
    public int mealBasIndx;
    public int mealUzunluk;
    public MealIndx(int kitaptaBasIndx, int kitaptaUzunluk, int mealBasIndx, int mealUzunluk)
    {
        this.kitaptaBasIndx = kitaptaBasIndx;
        this.kitaptaSonIndx = kitaptaBasIndx + kitaptaUzunluk;
        this.mealBasIndx = mealBasIndx;
        this.mealUzunluk = mealUzunluk;
    }
}
