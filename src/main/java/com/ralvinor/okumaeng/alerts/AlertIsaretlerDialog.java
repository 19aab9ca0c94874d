/*
 * Shows a list of ListViewType items, each row with a label and three buttons, and passes every
 * user action to the host activity as an integer code together with lugatSatirNo and, where
 * needed, an item. onCreateView wires the buttons, binds the list through adapterInit and sends
 * code 4 each time the view is built. islemYap turns a row choice into a code. A delete sends code
 * 7, keeps the item in deleted_item and shows the ll bar, whose button sends code 3 with that
 * item. The list is the caller's object, so rebinding shows whatever the host has left in it.
 */
package com.ralvinor.okumaeng.alerts;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.ralvinor.okumaeng.R;
import com.ralvinor.okumaeng.genel.ListViewType;

import java.util.List;

public class AlertIsaretlerDialog extends DialogFragment {
    private AlertIsaretlerDialogInterface alertIsaretlerDialogInterface;
    private int lugatSatirNo;
    private List<ListViewType> f_tafsilatType;
    private ListView lv;
    private LinearLayout ll;
    /**
     * Holds only the last deleted item; a second delete replaces it before undo can bring back the
     * first.
     */
    private ListViewType deleted_item;

    public AlertIsaretlerDialog() {
    }

    /**
     * Only the row number goes into the arguments Bundle; the list reference is kept just in the
     * field, so after re-creation the list is asked from the host instead.
     */
    public AlertIsaretlerDialog(int lugatSatirNo_, List<ListViewType> f_tafsilatType_) {
        lugatSatirNo = lugatSatirNo_;
        f_tafsilatType = f_tafsilatType_;
        Bundle args = new Bundle();
        args.putInt("lugatSatirNo", lugatSatirNo_);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.quick_isaretler_dialog, container);
        if (getDialog() != null) {
            getDialog().setTitle(getResources().getString(R.string.kitap_sayfa_actitivty_20));
            getDialog().setCanceledOnTouchOutside(true);
        }

        // The host activity must implement AlertIsaretlerDialogInterface, or this cast throws
        // ClassCastException; every button and row calls back through it.
        alertIsaretlerDialogInterface = (AlertIsaretlerDialogInterface) getActivity();
        // A dialog restored after the process was ended is made with the empty constructor.
        if (f_tafsilatType == null) {
            lugatSatirNo = requireArguments().getInt("lugatSatirNo");
            f_tafsilatType = alertIsaretlerDialogInterface.isaretListesi();
        }
        Button buttonYeniIsaret = v.findViewById(R.id.buttonIsaretlerDialogYeniIsaret);
        buttonYeniIsaret.setOnClickListener(v1 -> {
            // Sends code 0 and then code 1, in that order, before closing, both without an item.
            alertIsaretlerDialogInterface.alertIsaretlerDialogInterfaceAction(0, lugatSatirNo, null);
            alertIsaretlerDialogInterface.alertIsaretlerDialogInterfaceAction(1, lugatSatirNo, null);
            dismiss();
        });

        Button buttonTumIsaretler = v.findViewById(R.id.buttonIsaretlerDialogTumIsaretler);
        buttonTumIsaretler.setOnClickListener(v1 -> {
            alertIsaretlerDialogInterface.alertIsaretlerDialogInterfaceAction(2, lugatSatirNo, null);
            dismiss();
        });
        ll = v.findViewById(R.id.ll_kisaretGeriAl);
        lv = v.findViewById(R.id.listViewIsaretlerDialog);
        adapterInit();
        Button bt_kisaretGeriAL = v.findViewById(R.id.bt_kisaretGeriAl);
        bt_kisaretGeriAL.setOnClickListener(v1 -> {
            // Sends code 3 with the kept item, then rebinds the list so the host's change shows
            // and hides the bar.
            alertIsaretlerDialogInterface.alertIsaretlerDialogInterfaceAction(3, lugatSatirNo, deleted_item);
            adapterInit();
            ll.setVisibility(View.GONE);
        });
        // Sent on every view creation, including after rotation, and only after the list is bound.
        alertIsaretlerDialogInterface.alertIsaretlerDialogInterfaceAction(4, lugatSatirNo, null);

        return v;
    }

    /**
     * islem is a menu index: 0 and 1 forward the item as code 5 or 6 and close the dialog, 2
     * deletes with undo, and any other value does nothing because the switch has no default.
     */
    private void islemYap(int islem, ListViewType item) {
        switch (islem) {
            case 0 -> {
                alertIsaretlerDialogInterface.alertIsaretlerDialogInterfaceAction(5, lugatSatirNo, item);
                dismiss();
            }
            case 1 -> {
                alertIsaretlerDialogInterface.alertIsaretlerDialogInterfaceAction(6, lugatSatirNo, item);
                dismiss();
            }
            case 2 -> {
                alertIsaretlerDialogInterface.alertIsaretlerDialogInterfaceAction(7, lugatSatirNo, item);
                deleted_item = item;
                // Rebuilding the adapter after code 7 makes the row go away only if the host
                // removed it from the shared list.
                adapterInit();
                ll.setVisibility(View.VISIBLE);
                // The fade-in plays on the undo bar each time an item is deleted.
                Animation anim = AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_in);
                ll.setAnimation(anim);
            }
        }
    }

    /**
     * Builds a new ArrayAdapter over f_tafsilatType on every call and sets it on lv, so lv and ll
     * must be found before the first call.
     */
    private void adapterInit() {
        ArrayAdapter<ListViewType> adapter = new ArrayAdapter<>(requireContext(), R.layout.kisaret_madde_item, f_tafsilatType) {
            @NonNull
            @Override
            public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
                ViewHolder vh;
                // A recycled row reuses the ViewHolder stored in its tag; only a new row is
                // inflated and searched with findViewById.
                if (convertView == null) {
                    LayoutInflater vi = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    assert vi != null;
                    convertView = vi.inflate(R.layout.kisaret_madde_item, parent, false);

                    vh = new ViewHolder();
                    vh.tv_kisaretMadde = convertView.findViewById(R.id.tv_kisaretMadde);
                    vh.imb_kisaretMaddeUpdate = convertView.findViewById(R.id.imb_kisaretMaddeUpdate);
                    vh.imb_kisaretMaddeGit = convertView.findViewById(R.id.imb_kisaretMaddeGit);
                    vh.imb_kisaretMaddeSil = convertView.findViewById(R.id.imb_kisaretMaddeSil);

                    convertView.setTag(vh);
                } else {
                    vh = (ViewHolder) convertView.getTag();
                }
                ListViewType item = getItem(position);
                if (item != null) {
                    // setPadding takes pixels, so the row's spacing changes with screen density.
                    vh.tv_kisaretMadde.setPadding(5, 20, 5, 20);
                    vh.tv_kisaretMadde.setBackgroundResource(R.drawable.custom_bar_background3);
                    vh.tv_kisaretMadde.setTextColor(ContextCompat.getColor(getContext(), R.color.kirmizi_youtube));
                    // The name is shown only when the nickname is empty and the name does not
                    // start with "_"; otherwise the nickname is shown. For example, nickname ""
                    // and name "Ch1" give "Ch1 (" + tarih + ")".
                    if (item.isaretNickName.equals("") && !item.isaretIsmi.startsWith("_")) {
                        vh.tv_kisaretMadde.setText(String.format("%s (%s)", item.isaretIsmi, item.tarih));
                    } else {
                        vh.tv_kisaretMadde.setText(String.format("%s (%s)", item.isaretNickName, item.tarih));
                    }
                    // Listeners are set on each bind and capture this position's item, so a
                    // recycled row acts on its current item.
                    vh.tv_kisaretMadde.setOnClickListener(v -> {
                        final AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                        builder.setCancelable(true)
                                .setItems(getResources().getStringArray(R.array.degistir_git_sil),
                                        (dialog, which) -> islemYap(which, item));
                        final AlertDialog alert = builder.create();
                        alert.show();
                    });
                    vh.imb_kisaretMaddeUpdate.setImageResource(R.drawable.vector_refresh_kucuk);
                    vh.imb_kisaretMaddeUpdate.setOnClickListener(v -> {
                        islemYap(0, item);
                        dismiss();
                    });
                    vh.imb_kisaretMaddeGit.setOnClickListener(v -> {
                        islemYap(1, item);
                        dismiss();
                    });
                    // Delete keeps the dialog open so the undo bar can be used.
                    vh.imb_kisaretMaddeSil.setOnClickListener(v -> islemYap(2, item));
                }

                return convertView;
            }
        };
        lv.setAdapter(adapter);
    }

    public interface AlertIsaretlerDialogInterface {
        /**
         * clickValue is one of the codes 0 to 7 sent from this dialog; rowNo is always
         * lugatSatirNo, and item is null for codes 0, 1, 2 and 4.
         */
        void alertIsaretlerDialogInterfaceAction(int clickValue, int rowNo, ListViewType item);

        /** The list the dialog shows, for a dialog the system re-creates. */
        List<ListViewType> isaretListesi();
    }

    /**
     * Caches a row's four child views in the row's tag.
     */
    static class ViewHolder {
        TextView tv_kisaretMadde;
        ImageButton imb_kisaretMaddeUpdate, imb_kisaretMaddeGit, imb_kisaretMaddeSil;
    }
}
