/*
 * Shows a floating tap counter for certain pages of certain files and saves its value for each
 * file in SharedPreferences. sayacPopupGoster picks a counter start with getSayacSira and builds
 * the popup only when none is showing. When the start has changed, the old popup is dismissed
 * first; its dismiss listener saves start and count and clears sayacPopup so that a new one is
 * built. The hosting activity must implement SayacInterface: it gives the paragraph index for the
 * start and receives an action call on each counted tap.
 */
package com.ralvinor.okumaeng.genel;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Handler;
import android.os.Vibrator;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.ralvinor.okumaeng.OkumaBaseActivity;
import com.ralvinor.okumaeng.R;

import java.util.Locale;

public class SayacClass
{
    /**
     * Paragraph index from the host for the current start; a negative value turns off the action
     * call on taps.
     */
    private int ilk_yer_pIndx;
    /**
     * Start number of the popup now showing; it picks the tap limit and is the key that is checked
     * when a saved count is restored.
     */
    private int sayacIlk;
    private final AppCompatActivity activity;
    private final String fileName;
    private final LinearLayout mainLinearContainer;
    private final int envarRnkSozler;
    /**
     * Values below 2 delay the first display by two seconds.
     */
    private final int ilkAcilis;
    public PopupWindow sayacPopup;
    private final SharedPreferences sayacSettings;
    private final Vibrator vibrator;
    private final Locale locale;
    private final SayacInterface sayacInterface;


    public SayacClass(AppCompatActivity activity, String fileName, LinearLayout mainLinearContainer,
                      int envarRnkSozler, int ilkAcilis)
    {
        this.activity=activity;
        this.fileName=fileName;
        this.mainLinearContainer=mainLinearContainer;
        this.envarRnkSozler=envarRnkSozler;
        this.ilkAcilis=ilkAcilis;
        sayacSettings =activity.getSharedPreferences("SayacSettingsNew",Context.MODE_PRIVATE);
        vibrator = (Vibrator)activity.getSystemService(Context.VIBRATOR_SERVICE);
        locale = new Locale("tr");
        // Throws ClassCastException here unless the activity implements SayacInterface.
        sayacInterface=(SayacInterface)activity;
    }

    /**
     * Maps a page number to a counter start, or 0 for no counter. Only "hizbulhakaik" and
     * "tesbihat" files ever get one. With envarRnkSozler 0, pages up to 5 give 5, 116, 120 and 134
     * give themselves, and 135 gives 134. With 1, pages up to 5 give 5, 120 gives 116, 124 gives
     * 120, and 140 or 141 give 134. For "tesbihat", page 7 gives 7.
     */
    private int getSayacSira(int ayetNo)
    {
        int sayacIlkNw=0;
        if(fileName.startsWith("hizbulhakaik"))
        {
            if(envarRnkSozler==0 && (ayetNo<=5 || ayetNo==116 || ayetNo==120 || ayetNo==134 || ayetNo==135))
            {
                if(ayetNo>=135)
                {
                    sayacIlkNw=134;
                }
                else
                {
                    sayacIlkNw=Math.max(ayetNo, 5);
                }
            }
            else if (envarRnkSozler==1 && (ayetNo<=5 || ayetNo==120 || ayetNo==124 || ayetNo==140 || ayetNo==141))
            {
                if (ayetNo==140 || ayetNo==141)
                {
                    sayacIlkNw=134;
                }
                else
                {
                    if (ayetNo<=5)
                    {
                        sayacIlkNw=5;
                    }
                    else if (ayetNo==124)
                    {
                        sayacIlkNw=120;
                    }
                    else
                    {
                        sayacIlkNw=116;
                    }
                }
            }
        }
        else
        {
            if(fileName.startsWith("tesbihat"))
            {
                if(ayetNo==7)
                {
                    sayacIlkNw=7;
                }
            }
        }

        return sayacIlkNw;
    }

    public interface SayacInterface
    {
        int sayacInterfaceIlkPindxTesbit(int sayac_sira_no);
        void sayacInterfaceAction(int yenIlk_yer_pIndx);

    }

    public void sayacPopupGoster(final int shNo)
    {
        if (ilkAcilis >=2)
            sayacPopupGoster_inner(shNo);
        else
            new Handler().postDelayed(  () -> sayacPopupGoster_inner(shNo),2000);
    }
    private void sayacPopupGoster_inner(int shNo)
    {
        if(OkumaBaseActivity.sayacGoster)
        {
            int sayacSira_no=getSayacSira(shNo);
            if(sayacSira_no<=0)
            {
                if(sayacPopup!=null)
                {
                    sayacPopup.dismiss();
                }
            }
            else
            {
                // Dismissing runs the dismiss listener, which saves the count and sets sayacPopup
                // to null, so the check below rebuilds the popup for the new start.
                if(sayacPopup!=null && sayacIlk!=sayacSira_no)
                {
                    sayacPopup.dismiss();
                }
                if(sayacPopup==null)
                {
                    sayacIlk=sayacSira_no;
                    ilk_yer_pIndx=sayacInterface.sayacInterfaceIlkPindxTesbit(sayacSira_no);
                    final View btPopupView = ((LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.sayac_popup, mainLinearContainer,false);
                    sayacPopup=new PopupWindow(btPopupView,
                            (int)activity.getResources().getDimension(R.dimen.sayac_width),
                            (int)activity.getResources().getDimension(R.dimen.sayac_width)
                    );
                    sayacPopup.setBackgroundDrawable(null);
                    final Button btnTag=btPopupView.findViewById(R.id.bt_sayac);
                    btnTag.setTextColor(Color.BLACK);

                    // Keys are the prefix plus file name plus "1" for the start and "2" for the
                    // count; the saved count is shown only when the saved start matches this one.
                    if(sayacSettings.getInt("SayacSettingsNew" +fileName+1,0)==sayacIlk)
                    {
                        int sayac=sayacSettings.getInt("SayacSettingsNew" +fileName+2,1);
                        btnTag.setText(String.format(locale,"%d", sayac));
                    }
                    btnTag.setOnClickListener(v -> {
                        // Tap limits: 19 for start 134, 100 for 5, 33 for 7, and 3 for every other
                        // start, such as 116 or 120.
                        int sayacSonraki= Integer.parseInt(btnTag.getText().toString())+1;
                        int sayacMax;
                        if(sayacIlk==134)
                        {
                            sayacMax=19;
                        }
                        else if(sayacIlk==5)
                        {
                            sayacMax=100;
                        }
                        else if(sayacIlk==7)
                        {
                            sayacMax=33;
                        }
                        else
                        {
                            sayacMax=3;
                        }
                        // At the limit the count does not increase; the text turns red and a long
                        // vibration and a toast follow instead.
                        if(sayacSonraki >sayacMax)
                        {
                            btnTag.setTextColor(Color.RED);
                            vibrator.vibrate(1000);
                            Toast.makeText(activity,activity.getString(R.string.allah_kabul_etsin), Toast.LENGTH_SHORT).show();
                        }
                        else
                        {
                            btnTag.setText(String.format(locale, "%d",Integer.parseInt(btnTag.getText().toString())+1));
                            // Reaching a limit above 10, that is 19, 33 or 100, gives a stronger
                            // vibration; every other tap gets a 40 ms pulse.
                            if(sayacSonraki ==sayacMax && sayacMax>10)
                            {
                                vibrator.vibrate(400);
                            }
                            else
                            {
                                vibrator.vibrate(40);
                            }

                            if(ilk_yer_pIndx>=0)
                            {
                                sayacInterface.sayacInterfaceAction(ilk_yer_pIndx);
                            }
                        }
                    });
                    // Long press offers two choices: item 0 resets the count to 1, the other steps
                    // back by one but never below 1.
                    btnTag.setOnLongClickListener( v -> {
                        AlertDialog.Builder bix = new AlertDialog.Builder(activity);
                        bix.setTitle("");

                        bix.setItems(R.array.sifirla_bir_geri_al, (dialog, which) -> {
                            if(which==0)
                            {
                                btnTag.setTextColor(Color.BLACK);
                                btnTag.setText("1");
                                Toast.makeText(activity,activity.getString(R.string.sayac_sifirlandi), Toast.LENGTH_SHORT).show();
                            }
                            else
                            {
                                int sayac= Integer.parseInt(btnTag.getText().toString());
                                if(sayac>1)
                                {
                                    btnTag.setTextColor(Color.BLACK);
                                    btnTag.setText(String.format(locale, "%d",sayac-1));
                                    Toast.makeText(activity,activity.getString(R.string.sayac_geri_alindi), Toast.LENGTH_SHORT).show();
                                }
                                else
                                {
                                    Toast.makeText(activity,activity.getString(R.string.sayac_zaten_basta), Toast.LENGTH_SHORT).show();
                                }
                            }
                        });

                        bix.show();

                        return true;
                    });
                    sayacPopup.setOnDismissListener(() -> {
                        // Runs on every dismiss and saves the start and the current count, which a
                        // later popup for the same file restores.
                        sayacPopup=null;
                        SharedPreferences.Editor editor=sayacSettings.edit();
                        editor.putInt("SayacSettingsNew" +fileName+1,sayacIlk);
                        editor.putInt("SayacSettingsNew" +fileName+2, Integer.parseInt(btnTag.getText().toString()));
                        editor.apply();
                    });
                    // Display errors are logged, and sayacPopup is cleared so a later call rebuilds it.
                    try
                    {
                        sayacPopup.setOutsideTouchable(false);
                        sayacPopup.setAnimationStyle(R.style.ders_not_popup_anim);
                        int pupWidth=(int)activity.getResources().getDimension(R.dimen.sayac_width);
                        // Placed at the right edge of the screen, half way down.
                        sayacPopup.showAtLocation(mainLinearContainer, Gravity.TOP|Gravity.START, OkumaBaseActivity.deviceWidht-pupWidth, OkumaBaseActivity.deviceHeight/2);
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                        sayacPopup=null;
                    }
                }
            }
        }
        else
        {
            if(sayacPopup!=null)
            {
                sayacPopup.dismiss();
            }
        }
    }
}
