/*
 * Hosts a two-page ViewPager2 kept in step with a two-tab TabLayout. Page 0 is a
 * NotlarKarttaFragment, and page 1 is a NotlarKitaptaFragment built from the note name, book name
 * and show type read from the launching intent. Callbacks that arrive through the two communicator
 * interfaces are forwarded to the fragment that handles them, so its field must already be set by
 * createFragment or onAttachFragment. The home button, the back key and a picked note each finish
 * the activity with RESULT_OK and a result intent that echoes the caller's swNo, which defaults to
 * 1.
 */
package com.ralvinor.okumaeng;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.ralvinor.okumaeng.genel.Notlar;

import java.io.File;

public class NotlarNewActivity extends OkumaBaseActivity implements NotlarCommunicator, DosyaSecCommunicator {

    /**
     * Fragments are created lazily by the pager, and each creation overwrites the matching
     * activity field, so forwarded callbacks always reach the latest instance.
     */
    private class ViewPagerAdapter2 extends FragmentStateAdapter {

        public ViewPagerAdapter2(@NonNull FragmentActivity fragmentActivity) {
            super(fragmentActivity);
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            if (position == 0) {
                notlarKarttaFragment = new NotlarKarttaFragment();
                return notlarKarttaFragment;
            } else {
                // Uses the intent values read in onCreate, so those must be assigned before
                // devamEt installs this adapter.
                notlarKitaptaFragment = new NotlarKitaptaFragment(notUniqueName,kName,showTuru);
                return notlarKitaptaFragment;

            }
        }

        @Override
        public int getItemCount() {
            // Fixed at two pages to match the two tabs added in onCreate; tab index and page index
            // line up as 0 and 1.
            return 2;
        }
    }


    TabLayout tabLayout;
    ViewPagerAdapter2 viewPagerAdapter;
    int showTuru;// notlar show turu
    String kName;
    String notUniqueName;

    NotlarKarttaFragment  notlarKarttaFragment;
    NotlarKitaptaFragment notlarKitaptaFragment;

    ViewPager2 vp;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notlar_vpager_main);

        tabLayout = findViewById(R.id.notlar_new_tab_layout);
        vp = findViewById(R.id.vp_notlar_main);

        notUniqueName = getIntent().getStringExtra("notUniqueName");
        kName = getIntent().getStringExtra("kName");
        // When the caller passes no show type, -1 is used.
        showTuru = getIntent().getIntExtra("showTuru",-1);

        TabLayout.Tab tab1 =  tabLayout.newTab().setText(R.string.notlar_actitivty_1);
        TabLayout.Tab tab2 =  tabLayout.newTab().setText(R.string.notlar_actitivty_2);

        tabLayout.addTab(tab1);
        tabLayout.addTab(tab2);

        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        // Selecting a tab moves the pager to the page with the same index.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                vp.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });



        // Any exception here is only printed, so onCreate still goes on to set up the pager.
        try {
            dosyalariPrivateAlanaYedekle(1);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if(getSupportActionBar()!= null)
            getSupportActionBar().setDisplayHomeAsUpEnabled (true);

        // Runs last because the adapter's createFragment reads notUniqueName, kName and showTuru.
        devamEt();
        }


    /**
     * Installs the adapter, syncs the tab highlight with swiped pages, links tab taps back to
     * pages, and then jumps to the book page when a note name was given.
     */
    void devamEt () {
        viewPagerAdapter = new ViewPagerAdapter2(this);
        vp.setAdapter(viewPagerAdapter);

        vp.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Keeps the selected tab following the page when the user swipes instead of
                // tapping a tab.
                tabLayout.selectTab(tabLayout.getTabAt(position));

            }
        });

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                vp.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // When the activity was opened for a specific note, it starts on the book-notes page
        // instead of page 0.
        if (notUniqueName != null)
            vp.setCurrentItem(1);

    }



    /**
     * Passes the chosen book name to the card page so that page can refresh its list.
     */
    @Override
    public void secimTamamlandi(String kitapAdi) {
        notlarKarttaFragment.listeTazele(kitapAdi);
    }

    @Override
    public void secimTamamlandi(File oldFile, File newFile) {
        notlarKarttaFragment.fileMoveYap(oldFile,newFile);
    }

    @Override
    public void dialogCancelEt() {
        notlarKarttaFragment.dialogCancelEt();
    }



    /**
     * Returns true for every item, but only the home item finishes the activity through bitir.
     */
    public boolean onOptionsItemSelected(MenuItem m ){
        switch(m.getItemId()){
            case android.R.id.home:bitir();
        }
        return true;
    }



    /**
     * Builds the result with actType 22 plus the swNo that the caller passed in, then closes.
     */
    void bitir(){
        int swNo = getIntent().getIntExtra("swNo",1);
        Intent i =new Intent();
        i.putExtra("actType",22);
        i.putExtra("swNo",swNo);
        setResult(RESULT_OK,i);
        finish();
        }
@Override
public boolean onKeyDown(int keyCode, KeyEvent event) {

    // The back key first sets the result through bitir and then still passes the key to the
    // default handling.
    switch (keyCode) {
        case KeyEvent.KEYCODE_BACK: bitir();
            break;
    }
    return super.onKeyDown(keyCode, event);
    }


/**
 * Has an empty body, so a selection reported with a Notlar object has no effect in this activity.
 */
@Override
public void notSecildi(Notlar not) {

        }


/**
 * Returns the picked note to the caller under the caller's keys. The kName argument goes out as
 * "fName", uName goes out as "kName", and indx goes out as "indxNo".
 */
@Override
public void notSecildi(int actType, String kName, String uName, int indx){
        Intent i =new Intent();
        i.putExtra("actType",actType);
        i.putExtra("fName",kName);
        i.putExtra("kName",uName);
        i.putExtra("indxNo",indx);
        i.putExtra("swNo",getIntent().getIntExtra("swNo",1));
        setResult(RESULT_OK,i);
        finish();
        }

@Override
public void onAttachFragment(@NonNull Fragment fragment) {
        super.onAttachFragment(fragment);
        // Restored page fragments are not passed through createFragment, so keep the references here.
        if (fragment instanceof NotlarKarttaFragment)
            notlarKarttaFragment = (NotlarKarttaFragment) fragment;
        else if (fragment instanceof NotlarKitaptaFragment)
            notlarKitaptaFragment = (NotlarKitaptaFragment) fragment;
        }

/**
 * Changes to a single note are applied on the book-notes page.
 */
@Override
public void notlariGuncelle(String tur, String kitapAdi, Notlar gelenNot) {
        notlarKitaptaFragment.notlariGuncelle(tur,kitapAdi,gelenNot);
        }

/**
 * A full refresh request reloads the book-notes page's list.
 */
@Override
public void notlarinHepsiniYenile() {
        notlarKitaptaFragment.notListesiniYenile();
        }
        }
