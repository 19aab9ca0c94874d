package com.ralvinor.okumaeng;

import android.view.View;
import android.widget.ScrollView;

/**
 * Click listener that holds one activity, three views and two scroll views, and hands all of them
 * to the activity on each click.
 */
public final /* synthetic */ class AramaActivityBase$$ExternalSyntheticLambda10 implements View.OnClickListener {
    public final /* synthetic */ AramaActivityBase f$0;
    public final /* synthetic */ View f$1;
    public final /* synthetic */ View f$2;
    public final /* synthetic */ View f$3;
    public final /* synthetic */ ScrollView f$4;
    public final /* synthetic */ ScrollView f$5;

    public /* synthetic */ AramaActivityBase$$ExternalSyntheticLambda10(AramaActivityBase aramaActivityBase, View view, View view2, View view3, ScrollView scrollView, ScrollView scrollView2) {
        this.f$0 = aramaActivityBase;
        this.f$1 = view;
        this.f$2 = view2;
        this.f$3 = view3;
        this.f$4 = scrollView;
        this.f$5 = scrollView2;
    }

    @Override
    public final void onClick(View view) {
        // The captured values are passed first and the clicked view last, so this argument order
        // must match the activity method's parameter order.
        this.f$0._lambda$initUIs$9$com_ralvinor_okumaeng_AramaActivityBase(this.f$1, this.f$2, this.f$3, this.f$4, this.f$5, view);
    }
}
