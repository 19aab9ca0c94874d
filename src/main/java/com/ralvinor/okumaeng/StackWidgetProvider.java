package com.ralvinor.okumaeng;


public class StackWidgetProvider extends android.appwidget.AppWidgetProvider {

}
