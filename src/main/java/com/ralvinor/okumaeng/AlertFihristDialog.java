/*
 * Shows a tabbed dialog whose pages are FihristDialogFragment instances in a ViewPager2,
 * optionally with a box for jumping to a page number. The factories newInstance and
 * newInstanceGecmis set the fields, and onSaveInstanceState and onViewCreated carry those fields
 * across re-creation. onViewCreated picks the tabs from kitapSecCode, fName and
 * fihristKitapSecBeraber, builds ViewPagerAdapter2 with the same count, and keeps tab and page
 * selection in step. Each page gets its settings in an argument Bundle. The host activity must
 * implement FihristComm; it receives page-jump requests and, on dismissal, dismissOldu.
 */
package com.ralvinor.okumaeng;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import java.util.Objects;

public class AlertFihristDialog extends DialogFragment {
    private ViewPager2 vp;
    private boolean sayfayaGitGoster;
    private boolean yeriGoster;
    private int kitapSecCode;
    private int sekmeNo;
    private boolean fihristKitapSecBeraber;
    private boolean sayfaGitKeyboardAktifMi;
    private boolean gunduzMode;
    private String kName;
    private String fName;
    private FihristComm comm;

    /**
     * Configures every mode except the history one and leaves kName null, so pages receive a null
     * kName.
     */
    public static AlertFihristDialog newInstance(String fName, boolean yeriGoster,
                                                 boolean sayfayaGitGoster, int kitapSecCode,
                                                 int sekmeNo, boolean fihristKitapSecBeraber,
                                                 boolean sayfaGitKeyboardAktifMi, boolean gunduzMode) {
        AlertFihristDialog quickFihristDialog = new AlertFihristDialog();
        quickFihristDialog.sayfayaGitGoster = sayfayaGitGoster;
        quickFihristDialog.yeriGoster = yeriGoster;
        quickFihristDialog.kitapSecCode = kitapSecCode;
        quickFihristDialog.sekmeNo = sekmeNo;
        quickFihristDialog.fihristKitapSecBeraber = fihristKitapSecBeraber;
        quickFihristDialog.sayfaGitKeyboardAktifMi = sayfaGitKeyboardAktifMi;
        quickFihristDialog.fName = fName;
        quickFihristDialog.kName = null;
        quickFihristDialog.gunduzMode = gunduzMode;
        return quickFihristDialog;
    }

    /**
     * kitapSecCode 100 marks this history mode; onViewCreated then shows the title and two tabs,
     * and no go-to-page box, because sayfayaGitGoster is false.
     */
    public static AlertFihristDialog newInstanceGecmis(String fName, String kName, boolean gunduzMode) {
        AlertFihristDialog quickFihristDialog = new AlertFihristDialog();
        quickFihristDialog.sayfayaGitGoster = false;
        quickFihristDialog.yeriGoster = false;
        quickFihristDialog.kitapSecCode = 100;
        quickFihristDialog.sekmeNo = 0;
        quickFihristDialog.fihristKitapSecBeraber = false;
        quickFihristDialog.sayfaGitKeyboardAktifMi = false;
        quickFihristDialog.fName = fName;
        quickFihristDialog.kName = kName;
        quickFihristDialog.gunduzMode = gunduzMode;

        return quickFihristDialog;
    }

    // A dialog the system re-creates (after a configuration change or a process restore) is made
    // without newInstance's fields, so they are saved here and read back in onViewCreated.
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("sayfayaGitGoster", sayfayaGitGoster);
        outState.putBoolean("yeriGoster", yeriGoster);
        outState.putInt("kitapSecCode", kitapSecCode);
        outState.putInt("sekmeNo", sekmeNo);
        outState.putBoolean("fihristKitapSecBeraber", fihristKitapSecBeraber);
        outState.putBoolean("sayfaGitKeyboardAktifMi", sayfaGitKeyboardAktifMi);
        outState.putString("fName", fName);
        outState.putString("kName", kName);
        outState.putBoolean("gunduzMode", gunduzMode);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        return layoutInflater.inflate(R.layout.quick_fihrist_dialog2, viewGroup);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The saved values are read only after a re-creation; on first creation the fields from
        // the factory are kept as they are.
        if (savedInstanceState != null) {
            sayfayaGitGoster = savedInstanceState.getBoolean("sayfayaGitGoster");
            yeriGoster = savedInstanceState.getBoolean("yeriGoster");
            kitapSecCode = savedInstanceState.getInt("kitapSecCode");
            sekmeNo = savedInstanceState.getInt("sekmeNo");
            fihristKitapSecBeraber = savedInstanceState.getBoolean("fihristKitapSecBeraber");
            sayfaGitKeyboardAktifMi = savedInstanceState.getBoolean("sayfaGitKeyboardAktifMi");
            fName = savedInstanceState.getString("fName");
            kName = savedInstanceState.getString("kName");
            gunduzMode = savedInstanceState.getBoolean("gunduzMode");
        }
        TextView tv_qfihrist_baslik = view.findViewById(R.id.tv_qfihrist_baslik);

        if (kitapSecCode == 100) {
            tv_qfihrist_baslik.setVisibility(View.VISIBLE);
            tv_qfihrist_baslik.setText(R.string.kitap_sayfa_actitivty_16);
        } else {
            tv_qfihrist_baslik.setVisibility(View.GONE);
        }

        comm = (FihristComm) getActivity();

        TabLayout tabLayout = view.findViewById(R.id.fihrist_new_tab_layout);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        vp = view.findViewById(R.id.vp_qfihrist_main);

        // count must equal the number of tabs added, because the adapter makes exactly count pages
        // and tab position i is tied to page i.
        int count = 0;
        TabLayout.Tab tab0, tab1, tab2;
        // The date-sorted tab is added first, so in this mode position 0 shows date order and
        // position 1 shows book order, and the pages receive type 0 and 1 to match.
        if (kitapSecCode == 100) {
            count = 2;
            tab0 = tabLayout.newTab().setText(R.string.kitap_sirali);
            tab1 = tabLayout.newTab().setText(R.string.tarih_sirali);
            tabLayout.addTab(tab1);
            tabLayout.addTab(tab0);
        } else if (kitapSecCode == 0 && fName.startsWith("kuran")) {
            count = 3;
            tab0 = tabLayout.newTab().setText(R.string.quick_fihrist_kuran_sirasi);
            tab1 = tabLayout.newTab().setText(R.string.quick_fihrist_harf_sirasi);
            tab2 = tabLayout.newTab().setText(R.string.quick_fihrist_cuz_hizb);
            tabLayout.addTab(tab0);
            tabLayout.addTab(tab1);
            tabLayout.addTab(tab2);
        } else {
            // A single tab is used here; its label is the book-picker text only when kitapSecCode
            // > 0 and fihristKitapSecBeraber is false, and the index label otherwise.
            String fihristSekmeyeBastir;
            if (fihristKitapSecBeraber) {
                fihristSekmeyeBastir = this.getResources().getString(R.string.ustMenuFihrist);
            } else if (kitapSecCode > 0) {
                fihristSekmeyeBastir = this.getResources().getString(R.string.kitapSecGridActivityName2);
            } else {
                fihristSekmeyeBastir = this.getResources().getString(R.string.ustMenuFihrist);
            }

            count = 1;
            tab0 = tabLayout.newTab().setText(fihristSekmeyeBastir);
            tabLayout.addTab(tab0);
            // Only one tab exists here, apart from a possible picker tab, so any earlier sekmeNo
            // is reset to the first page.
            sekmeNo = 0;
        }

        // The picker tab is always appended last; for example, the single-tab case becomes 2 pages
        // and the three-tab case becomes 4, which createFragment relies on when it treats countNo
        // - 1 as the picker.
        if (fihristKitapSecBeraber) {
            String kitapSecmeyeBastir = this.getResources().getString(R.string.kitapSecGridActivityName2);
            tabLayout.addTab(tabLayout.newTab().setText(kitapSecmeyeBastir));
            count++;
        }

        // Selecting a tab moves the pager to the page at the same position.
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

        final int finalCount = count;
        ViewPagerAdapter2 pagerAdapter = new ViewPagerAdapter2(requireActivity(), finalCount);

        vp.setAdapter(pagerAdapter);

        // Swiping the pager selects the matching tab, so both directions stay in step.
        vp.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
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

        // This sets the opening page; sekmeNo is 0 unless the caller of newInstance passed another
        // value.
        vp.setCurrentItem(sekmeNo);


        LinearLayout ll_fihristSayfayaGit = view.findViewById(R.id.ll_fihristSayfayaGit);
        if (sayfayaGitGoster) {
            ll_fihristSayfayaGit.setVisibility(View.VISIBLE);

            ImageButton imb_fihristSayfayaGit = view.findViewById(R.id.imb_fihristSayfayaGit);
            EditText ed_fihristSayfayaGit = view.findViewById(R.id.ed_fihristSayfayaGit);

            // Text that is not an integer, such as "" or "12a", throws NumberFormatException,
            // which is caught; nothing is sent and the dialog stays open.
            imb_fihristSayfayaGit.setOnClickListener(v -> {
                String edDegeri = ed_fihristSayfayaGit.getText().toString();
                try {
                    int sayfaNo = Integer.parseInt(edDegeri);
                    comm.sayfayaGitCagir(sayfaNo);
                    this.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });

            // This runs the same jump as the button but only for the GO action, and it returns
            // false so the action is not reported as consumed.
            ed_fihristSayfayaGit.setOnEditorActionListener((v, actionId, event) -> {
                if (actionId == EditorInfo.IME_ACTION_GO) {
                    String edDegeri = ed_fihristSayfayaGit.getText().toString();
                    try {
                        int sayfaNo = Integer.parseInt(edDegeri);
                        comm.sayfayaGitCagir(sayfaNo);
                        this.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return false;
            });

            // This asks for the soft keyboard to be visible when the dialog opens.
            if (sayfaGitKeyboardAktifMi) {
                if (Objects.requireNonNull(getDialog()).getWindow() != null) {
                    Objects.requireNonNull(this.getDialog().getWindow()).setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                }
            }
        } else {
            ll_fihristSayfayaGit.setVisibility(View.GONE);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();

        if (dialog != null && dialog.getWindow() != null) {
            // The width is 340 density-independent units converted with
            // SplashActivity.metricsDensity, so a density of 2.0 gives 680 px; the height is 90%
            // of deviceHeight, and the multiply runs before the integer divide, so 2000 gives
            // 1800.
            int width = (int) (340 * SplashActivity.metricsDensity);
            int height = OkumaBaseActivity.deviceHeight * 9 / 10;
            dialog.getWindow().setLayout(width, height);
        }
    }

    /**
     * Callbacks the host activity provides; this dialog calls only sayfayaGitCagir and dismissOldu
     * directly.
     */
    interface FihristComm {
        void sayfayaGitCagir(int sayi);
        void treeFihristtenYerAc(int code, char sekme, boolean okunaGore, int pageNo);
        void gecmisYerAc(String fName, int sayfaNo);
        void treeFihristtenYeniKitapAc(String fName);
        void dismissOldu();

        void cokluEkran_treeFihristtenYerAc(String fihristAktarSonuc);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The host is told before the superclass handles the dismissal.
        comm.dismissOldu();
        super.onDismiss(dialog);
    }

    /**
     * Builds one FihristDialogFragment per tab, and its item count is fixed at construction to the
     * tab count.
     */
    private class ViewPagerAdapter2 extends FragmentStateAdapter {
        int countNo;

        public ViewPagerAdapter2(@NonNull FragmentActivity fragmentActivity, int count) {
            // The adapter is tied to the host activity rather than to this dialog fragment.
            super(fragmentActivity);
            this.countNo = count;
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            Bundle bundle = new Bundle();
            // The page's position becomes its type, so what each page shows follows the tab order
            // chosen in onViewCreated.
            bundle.putInt("type", position);
            bundle.putBoolean("yeriGoster",yeriGoster);
            // the last page is the book picker when both are shown together
            if (fihristKitapSecBeraber) {
                // With countNo 2, position 1 gets kitapSecCode 10 and position 0 keeps the
                // dialog's own code.
                if (position == countNo - 1) {
                    bundle.putInt("kitapSecCode",10);
                } else {
                    bundle.putInt("kitapSecCode",kitapSecCode);
                }
            } else {
                bundle.putInt("kitapSecCode",kitapSecCode);
            }
            bundle.putString("fName",fName);
            bundle.putString("kName",kName);
            bundle.putBoolean("gunduzMode",gunduzMode);
            Fragment fragment = new FihristDialogFragment();
            fragment.setArguments(bundle);

            return fragment;
        }

        @Override
        public int getItemCount() {
            return countNo;
        }
    }
}
