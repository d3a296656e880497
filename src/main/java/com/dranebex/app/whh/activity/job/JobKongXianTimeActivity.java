/*
 * Lets the user pick free time slots for a part-time job subscription as eight switch icons, then
 * returns the labels of the picked slots to the caller. Slot 1 is an "all" switch: turning it on
 * turns on slots 2 to 8, and after every tap it is recomputed as on only when slots 2 to 8 are all
 * on. initView reads the eight flags from preferences and paints the icons. onClick keeps the
 * flags and icons in step. The back button's listener saves the flags and builds the result
 * string, so setListener needs initView to have found the views first.
 */
package com.dranebex.app.whh.activity.job;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dranebex.app.whh.R;
import com.dranebex.app.whh.base.BaseActivity;

/**
 * 订阅兼职信息的空闲时间
 */
public class JobKongXianTimeActivity extends BaseActivity implements View.OnClickListener
{
    /**
     * Back icon whose listener saves the flags and returns the result string before finishing.
     */
    private ImageView back;
    /**
     * image1 is the "all" switch; image2 to image8 pair one-to-one with job_time_2 to job_time_8
     * and with text2 to text8.
     */
    private ImageView image1, image2, image3, image4, image5, image6, image7, image8;// 空闲时间
    /**
     * Only the text of text1 to text8 is used, and only when the result string is built; text9 is
     * not looked up.
     */
    private TextView text1, text2, text3, text4, text5, text6, text7, text8, text9;
    /**
     * The flags are the real selection state, and the icons only mirror them; job_time_1 true
     * means every slot is chosen.
     */
    private boolean job_time_1, job_time_2, job_time_3, job_time_4, job_time_5, job_time_6, job_time_7, job_time_8;// 空闲时间
    /**
     * The starting intent is reused as the result intent, so the caller gets back its own extras
     * plus "kongxiantime".
     */
    private Intent intent;

    @Override
    public void initView()
    {
        setContentView(R.layout.job_kongxian_time_activity);
        intent = getIntent();
        back = (ImageView) findViewById(R.id.job_jianzhi_kongxian_time_back);
        image1 = (ImageView) findViewById(R.id.job_dingyuejianzhixinxi_image1);
        image2 = (ImageView) findViewById(R.id.job_dingyuejianzhixinxi_image2);
        image3 = (ImageView) findViewById(R.id.job_dingyuejianzhixinxi_image3);
        image4 = (ImageView) findViewById(R.id.job_dingyuejianzhixinxi_image4);
        image5 = (ImageView) findViewById(R.id.job_dingyuejianzhixinxi_image5);
        image6 = (ImageView) findViewById(R.id.job_dingyuejianzhixinxi_image6);
        image7 = (ImageView) findViewById(R.id.job_dingyuejianzhixinxi_image7);
        image8 = (ImageView) findViewById(R.id.job_dingyuejianzhixinxi_image8);

        text1 = (TextView) findViewById(R.id.job_dingyuejianzhixinxi_text1);
        text2 = (TextView) findViewById(R.id.job_dingyuejianzhixinxi_text2);
        text3 = (TextView) findViewById(R.id.job_dingyuejianzhixinxi_text3);
        text4 = (TextView) findViewById(R.id.job_dingyuejianzhixinxi_text4);
        text5 = (TextView) findViewById(R.id.job_dingyuejianzhixinxi_text5);
        text6 = (TextView) findViewById(R.id.job_dingyuejianzhixinxi_text6);
        text7 = (TextView) findViewById(R.id.job_dingyuejianzhixinxi_text7);
        text8 = (TextView) findViewById(R.id.job_dingyuejianzhixinxi_text8);

        // The keys job_time_1 to job_time_8 are the same ones the back listener writes, so a
        // selection carries over between visits.
        job_time_1 = getPreferenceBoolean("job_time_1");
        job_time_2 = getPreferenceBoolean("job_time_2");
        job_time_3 = getPreferenceBoolean("job_time_3");
        job_time_4 = getPreferenceBoolean("job_time_4");
        job_time_5 = getPreferenceBoolean("job_time_5");
        job_time_6 = getPreferenceBoolean("job_time_6");
        job_time_7 = getPreferenceBoolean("job_time_7");
        job_time_8 = getPreferenceBoolean("job_time_8");

        // A saved "all" lights all eight icons, whatever slots 2 to 8 hold.
        if (job_time_1)
        {
            image1.setBackgroundResource(R.drawable.swich_ico_2);
            image2.setBackgroundResource(R.drawable.swich_ico_2);
            image3.setBackgroundResource(R.drawable.swich_ico_2);
            image4.setBackgroundResource(R.drawable.swich_ico_2);
            image5.setBackgroundResource(R.drawable.swich_ico_2);
            image6.setBackgroundResource(R.drawable.swich_ico_2);
            image7.setBackgroundResource(R.drawable.swich_ico_2);
            image8.setBackgroundResource(R.drawable.swich_ico_2);
        }
        else
        {
            // Otherwise only chosen slots are painted on, and unchosen icons keep the image the
            // layout gives them; image1 is not painted here.
            if (job_time_2)
            {
                image2.setBackgroundResource(R.drawable.swich_ico_2);
            }
            if (job_time_3)
            {
                image3.setBackgroundResource(R.drawable.swich_ico_2);
            }
            if (job_time_4)
            {
                image4.setBackgroundResource(R.drawable.swich_ico_2);
            }
            if (job_time_5)
            {
                image5.setBackgroundResource(R.drawable.swich_ico_2);
            }
            if (job_time_6)
            {
                image6.setBackgroundResource(R.drawable.swich_ico_2);
            }
            if (job_time_7)
            {
                image7.setBackgroundResource(R.drawable.swich_ico_2);
            }
            if (job_time_8)
            {
                image8.setBackgroundResource(R.drawable.swich_ico_2);
            }
        }
    }

    @Override
    public void setListener()
    {
        // Flags are written to preferences before the result string is built, so the next initView
        // sees exactly what was returned.
        back.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // These writes mirror the reads in initView key for key; a key changed in one
                // place must change in the other.
                savePreferenceBoolean("job_time_1", job_time_1);
                System.out.println(job_time_1 + "savePreferenceBoolean");
                savePreferenceBoolean("job_time_2", job_time_2);
                savePreferenceBoolean("job_time_3", job_time_3);
                savePreferenceBoolean("job_time_4", job_time_4);
                savePreferenceBoolean("job_time_5", job_time_5);
                savePreferenceBoolean("job_time_6", job_time_6);
                savePreferenceBoolean("job_time_7", job_time_7);
                savePreferenceBoolean("job_time_8", job_time_8);
                StringBuffer sb = new StringBuffer("");
                // "All" returns text1's label alone instead of listing the slots. Each of slots 2
                // to 7 adds its label plus a comma, and slot 8 adds its label with no comma, so
                // choosing 3 and 8 returns "L3,L8". Without slot 8 the last comma is dropped, so
                // choosing 2 and 4 returns "L2,L4".
                if (job_time_1)
                {
                    sb.append(text1.getText().toString());
                }
                else
                {
                    if (job_time_2)
                    {
                        sb.append(text2.getText().toString()+",");
                    }
                    if (job_time_3)
                    {
                        sb.append(text3.getText().toString()+",");
                    }
                    if (job_time_4)
                    {
                        sb.append(text4.getText().toString()+",");
                    }
                    if (job_time_5)
                    {
                        sb.append(text5.getText().toString()+",");
                    }
                    if (job_time_6)
                    {
                        sb.append(text6.getText().toString()+",");
                    }
                    if (job_time_7)
                    {
                        sb.append(text7.getText().toString()+",");
                    }
                    if (job_time_8)
                    {
                        sb.append(text8.getText().toString());
                    }
                    if (sb.length() > 0 && sb.charAt(sb.length() - 1) == ',')
                    {
                        sb.deleteCharAt(sb.length() - 1);
                    }
                }
                // When no slot is chosen, sb stays empty and the extra is an empty string.
                intent.putExtra("kongxiantime", sb.toString());
                // Result code 100 carries the selection, and finish() then returns control to the
                // caller.
                setResult(100, intent);
                finish();
            }
        });
        // All eight switch icons are handled by this activity's onClick, while back keeps its own
        // anonymous listener.
        image1.setOnClickListener(this);
        image2.setOnClickListener(this);
        image3.setOnClickListener(this);
        image4.setOnClickListener(this);
        image5.setOnClickListener(this);
        image6.setOnClickListener(this);
        image7.setOnClickListener(this);
        image8.setOnClickListener(this);
    }

    @Override
    public void onClick(View v)
    {
        // Each case flips one flag and its icon together, so the icons never disagree with the
        // flags that are saved later.
        switch (v.getId())
        {
            case R.id.job_dingyuejianzhixinxi_image1:
                // Turning "all" on sets every slot flag and icon, so the check after the switch
                // keeps image1 on.
                if (!job_time_1)
                {
                    image1.setBackgroundResource(R.drawable.swich_ico_2);
                    image2.setBackgroundResource(R.drawable.swich_ico_2);
                    image3.setBackgroundResource(R.drawable.swich_ico_2);
                    image4.setBackgroundResource(R.drawable.swich_ico_2);
                    image5.setBackgroundResource(R.drawable.swich_ico_2);
                    image6.setBackgroundResource(R.drawable.swich_ico_2);
                    image7.setBackgroundResource(R.drawable.swich_ico_2);
                    image8.setBackgroundResource(R.drawable.swich_ico_2);
                    job_time_1 = true;
                    job_time_2 = true;
                    job_time_3 = true;
                    job_time_4 = true;
                    job_time_5 = true;
                    job_time_6 = true;
                    job_time_7 = true;
                    job_time_8 = true;
                }
                else
                {
                    // Turning "all" off clears slots 2 to 8; image1 itself is repainted to off by
                    // the check after the switch, because job_time_2 is now false.
                    image2.setBackgroundResource(R.drawable.swich_ico_1);
                    image3.setBackgroundResource(R.drawable.swich_ico_1);
                    image4.setBackgroundResource(R.drawable.swich_ico_1);
                    image5.setBackgroundResource(R.drawable.swich_ico_1);
                    image6.setBackgroundResource(R.drawable.swich_ico_1);
                    image7.setBackgroundResource(R.drawable.swich_ico_1);
                    image8.setBackgroundResource(R.drawable.swich_ico_1);
                    job_time_1 = false;
                    job_time_2 = false;
                    job_time_3 = false;
                    job_time_4 = false;
                    job_time_5 = false;
                    job_time_6 = false;
                    job_time_7 = false;
                    job_time_8 = false;
                }
                break;
            // Slots 2 to 8 each toggle only their own flag and icon; the "all" state is fixed up
            // after the switch.
            case R.id.job_dingyuejianzhixinxi_image2:
                if (!job_time_2)
                {
                    image2.setBackgroundResource(R.drawable.swich_ico_2);
                    job_time_2 = true;
                }
                else
                {
                    image2.setBackgroundResource(R.drawable.swich_ico_1);
                    job_time_2 = false;
                }
                break;
            case R.id.job_dingyuejianzhixinxi_image3:
                if (!job_time_3)
                {
                    image3.setBackgroundResource(R.drawable.swich_ico_2);
                    job_time_3 = true;
                }
                else
                {
                    image3.setBackgroundResource(R.drawable.swich_ico_1);
                    job_time_3 = false;
                }
                break;
            case R.id.job_dingyuejianzhixinxi_image4:
                if (!job_time_4)
                {
                    image4.setBackgroundResource(R.drawable.swich_ico_2);
                    job_time_4 = true;
                }
                else
                {
                    image4.setBackgroundResource(R.drawable.swich_ico_1);
                    job_time_4 = false;
                }
                break;
            case R.id.job_dingyuejianzhixinxi_image5:
                if (!job_time_5)
                {
                    image5.setBackgroundResource(R.drawable.swich_ico_2);
                    job_time_5 = true;
                }
                else
                {
                    image5.setBackgroundResource(R.drawable.swich_ico_1);
                    job_time_5 = false;
                }
                break;
            case R.id.job_dingyuejianzhixinxi_image6:
                if (!job_time_6)
                {
                    image6.setBackgroundResource(R.drawable.swich_ico_2);
                    job_time_6 = true;
                }
                else
                {
                    image6.setBackgroundResource(R.drawable.swich_ico_1);
                    job_time_6 = false;
                }
                break;
            case R.id.job_dingyuejianzhixinxi_image7:
                if (!job_time_7)
                {
                    image7.setBackgroundResource(R.drawable.swich_ico_2);
                    job_time_7 = true;
                }
                else
                {
                    image7.setBackgroundResource(R.drawable.swich_ico_1);
                    job_time_7 = false;
                }
                break;
            case R.id.job_dingyuejianzhixinxi_image8:
                if (!job_time_8)
                {
                    image8.setBackgroundResource(R.drawable.swich_ico_2);
                    job_time_8 = true;
                }
                else
                {
                    image8.setBackgroundResource(R.drawable.swich_ico_1);
                    job_time_8 = false;
                }
                break;
        }
        // "All" is recomputed after every tap. Example: with everything on, tapping image2 clears
        // job_time_2, so image1 turns off and job_time_1 becomes false; tapping image2 again makes
        // slots 2 to 8 all true, so image1 and job_time_1 turn back on.
        if (job_time_2 && job_time_3 && job_time_4 && job_time_5 && job_time_6 && job_time_7 && job_time_8)
        {
            image1.setBackgroundResource(R.drawable.swich_ico_2);
            job_time_1 = true;
        }
        else
        {
            image1.setBackgroundResource(R.drawable.swich_ico_1);
            job_time_1 = false;
        }
    }
}
