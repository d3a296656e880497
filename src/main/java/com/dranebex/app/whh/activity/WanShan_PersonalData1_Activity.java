/*
 * Collects the profile fields a user must complete (avatar, sex, nickname, hometown, university,
 * college and enrollment year), prefills them from the profile saved by ShardUtil, and submits
 * them before moving to WanShan_PersonalData3_Activity. initView starts a background fetch of the
 * university list, and show1 and show2 later read that list for the school and college pickers.
 * The avatar goes through the camera or gallery, then the system crop screen, and updata_photo
 * uploads it at once. The other fields stay in plain String fields until the Next button checks
 * them all and UpUserInfo posts them. Both network requests run on plain threads and report back
 * through a main-thread Handler, with a boolean flag that blocks a second request while one is
 * running.
 */
package com.dranebex.app.whh.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.toolbox.ImageLoader;
import com.dranebex.app.whh.R;
import com.dranebex.app.whh.activity.wode.GeRenZiLiaoXiuGaiNiCheng_Activity;
import com.dranebex.app.whh.application.MyApplication;
import com.dranebex.app.whh.base.BaseActivity;
import com.dranebex.app.whh.bean.UniversityBean;
import com.dranebex.app.whh.bean.User;
import com.dranebex.app.whh.model.GetUniversityList;
import com.dranebex.app.whh.model.UpLoadPhoto;
import com.dranebex.app.whh.model.UpdataUserInfo;
import com.dranebex.app.whh.tools.Constant;
import com.dranebex.app.whh.tools.FileUtil;
import com.dranebex.app.whh.tools.NetworkUtils;
import com.dranebex.app.whh.tools.ShardUtil;
import com.dranebex.app.whh.tools.StringUtils;
import com.dranebex.app.whh.tools.UrlUtils;
import com.dranebex.app.whh.views.ActionSheetDialog;
import com.dranebex.app.whh.views.wheelcity.AddressData;
import com.dranebex.app.whh.views.wheelcity.OnWheelChangedListener;
import com.dranebex.app.whh.views.wheelcity.WheelView;
import com.dranebex.app.whh.views.wheelcity.adapters.AbstractWheelTextAdapter;
import com.dranebex.app.whh.views.wheelcity.adapters.ArrayWheelAdapter;
import com.dranebex.app.whh.views.wheelview.MyAlertDialog;
import com.dranebex.app.whh.views.wheelview.ScreenInfo;
import com.dranebex.app.whh.views.wheelview.WheelMain;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

// 完善个人信息界面1
public class WanShan_PersonalData1_Activity extends BaseActivity implements View.OnClickListener {
    private ImageView data1_photo; // 点击上传头像
    private ImageView data1_man; // 点击上传性别：男
    private ImageView data1_female; // 点击上传性别：女
    private Button data1_next; // 下一步
    private ImageView data1_back; // 返回上一步界面
    private RelativeLayout city_lay;  // 选择家乡
    private RelativeLayout school_lay; // 选择学校
    private RelativeLayout college_lay; // 选择学院
    private RelativeLayout school_date_lay; // 选择入学年份
    private RelativeLayout nickname_lay; // 填写昵称
    private TextView data1_city; // 家乡
    private TextView data1_nickname; // 昵称
    private TextView data1_school; // 学校
    private TextView data1_college; // 学院
    private TextView data1_in_school_date; // 入学年份
    /**
     * Progress markers at the top of the screen. initView hides the second one when
     * Constant.LoginFlag is 0, and otherwise recolors the first and second.
     */
    private TextView Top_line1, Top_line2, Top_line3;

    private ProgressDialog pd;
    /**
     * Set before the camera launches so the camera branch of onActivityResult knows which file to
     * crop. The crop branch then replaces it with the cropped JPEG that updata_photo uploads.
     */
    private File photo; // 拍照的照片，拍照后获得的file
    /**
     * JPEG bytes of the cropped avatar, kept so that a successful upload can store them in
     * userdata.
     */
    private byte[] userimg;
    /**
     * Kept as a field because the enrollment-year save button reads it after onClick has returned.
     */
    WheelMain wheelMain;
    List<String> xuexiao_list;
    List<String> xueyuan_list;
    DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd"); // 时间格式
    /**
     * Starts true when the saved profile has an avatar URL, and becomes true after a successful
     * upload. The Next button refuses to submit while it is false.
     */
    private boolean isHavePhoto = false; // 没有头像
    boolean isnan = false;
    boolean isnv = false;
    /**
     * Working copies of the form values. They are filled from the saved profile, changed by the
     * pickers and the nickname screen, and checked and sent by the Next button. They are written
     * back to userdata only when the server call succeeds.
     */
    String name = null;
    String sex = null;
    String shengri = null;
    String sheng = null;
    String shi = null;
    String xuexiao = null;
    String xueyuan = null;
    String ruxuenianfen = null;
    /**
     * Index into UniversityList whose colleges show2 lists. show1 sets it on a pick, and show2
     * recomputes it from the university name.
     */
    int academyNames_index = 0;

    /**
     * Each request method returns at once while its flag is true, and its Handler clears the flag
     * after any result message, so repeated taps start at most one request of each kind at a time.
     */
    boolean GetUniversityListRuning = false;	//GetUniversityList接口已发送请求
    boolean UpUserInfoRuning = false;	//UpUserInfo接口已发送请求

    @Override
    public void initView() {
        setContentView(R.layout.personal_data1_activity);

        // The university list is requested early so the school and college pickers usually have
        // data by the time they are tapped. After a failure, tapping those rows starts the fetch
        // again.
        GetUniversityListdata();

        // 通过findViewById找控件
        data1_photo = (ImageView) findViewById(R.id.iv_personal_data1_photo);
        data1_man = (ImageView) findViewById(R.id.iv_personal_data1_man);
        data1_female = (ImageView) findViewById(R.id.iv_personal_data1_female);

        data1_back = (ImageView) findViewById(R.id.ib_personal_data1_back);
        city_lay = (RelativeLayout) findViewById(R.id.personal_data1_city_lay);
        nickname_lay = (RelativeLayout) findViewById(R.id.personal_data1_nickname_lay);
        school_lay = (RelativeLayout) findViewById(R.id.personal_data1_school_lay);
        college_lay = (RelativeLayout) findViewById(R.id.personal_data1_college_lay);
        school_date_lay = (RelativeLayout) findViewById(R.id.personal_data1_in_school_date_lay);
        data1_next = (Button) findViewById(R.id.btn_personal_data1_next);
        data1_city = (TextView) findViewById(R.id.et_personal_data1_city);
        data1_nickname = (TextView) findViewById(R.id.et_personal_data1_nickname);
        data1_school = (TextView) findViewById(R.id.et_personal_data1_school);
        data1_college = (TextView) findViewById(R.id.et_personal_data1_college);
        data1_in_school_date = (TextView) findViewById(R.id.et_personal_data1_in_school_date);

        Top_line1 = (TextView) findViewById(R.id.ib_personal_data1_top_line1);
        Top_line2 = (TextView) findViewById(R.id.ib_personal_data1_top_line2);
        Top_line3 = (TextView) findViewById(R.id.ib_personal_data1_top_line3);

        // With LoginFlag 0 the second marker is hidden. Otherwise the first marker gets the hui
        // background and the second gets default_green.
        if (Constant.LoginFlag==0){
            Top_line2.setVisibility(View.GONE);
        }else {
            Top_line1.setBackgroundResource(R.color.hui);
            Top_line2.setBackgroundResource(R.color.default_green);
        }

        pd=new ProgressDialog(this);
        // userdata is the saved profile object. The upload task, the Next button and UpUserInfo
        // all read or update this same object.
        userdata= ShardUtil.readUserInfo(WanShan_PersonalData1_Activity.this);
        if (userdata!=null){
            sex=userdata.getSex();
            name=userdata.getNickname();
            sheng=userdata.getProvince();
            shi=userdata.getCity();
            xuexiao=userdata.getUniversity();
            xueyuan=userdata.getAcademy();
            ruxuenianfen=userdata.getAdmissionTime();

            // Here the hometown label shows only the city, while a hometown picked on this screen
            // is shown as province-city.
            data1_nickname.setText(name);
            data1_city.setText(shi);
            data1_school.setText(xuexiao);
            data1_college.setText(xueyuan);
            data1_in_school_date.setText(ruxuenianfen);

            // Any saved sex other than 男, null included, selects the female icon and sets sex to
            // 女, so sex is set whenever a profile is loaded.
            if (sex!=null && "男".equals(sex)){
                isnan=true;
                isnv=false;
                sex="男";
                data1_man.setBackgroundResource(R.drawable.zhuce_xingbie_nan_btn_pressed);
                data1_female.setBackgroundResource(R.drawable.zhuce_xingbie_nv_btn_normal);
            }else {
                isnv=true;
                isnan=false;
                sex="女";
                data1_man.setBackgroundResource(R.drawable.zhuce_xingbie_nan_btn_normal);
                data1_female.setBackgroundResource(R.drawable.zhuce_xingbie_nv_btn_pressed);
            }

            // A saved avatar URL counts as an existing photo. A value starting with http is loaded
            // as is; any other value is treated as a path on UrlUtils.HOST, so a stored /img/a.jpg
            // loads from HOST + /img/a.jpg. The temp_user image shows while loading and on error.
            if (userdata.getHeadimgurl()!=null && !"".equals(userdata.getHeadimgurl())){
                ImageLoader.ImageListener listener = ImageLoader.getImageListener(data1_photo, R.drawable.temp_user, R.drawable.temp_user);
                if (userdata.getHeadimgurl().startsWith("http")){
                    MyApplication.loader.get(userdata.getHeadimgurl(), listener);
                }else {
                    MyApplication.loader.get(UrlUtils.HOST + userdata.getHeadimgurl(), listener);
                }
                isHavePhoto=true;
            }else{
                data1_photo.setImageResource(R.drawable.temp_user);
            }
        }
    }

    @Override
    public void setListener() {
        // 设置监听器
        data1_photo.setOnClickListener(this);
        data1_man.setOnClickListener(this);
        data1_female.setOnClickListener(this);
        data1_back.setOnClickListener(this);
        city_lay.setOnClickListener(this);
        nickname_lay.setOnClickListener(this);
        school_lay.setOnClickListener(this);
        college_lay.setOnClickListener(this);
        school_date_lay.setOnClickListener(this);
        data1_next.setOnClickListener(this);

        data1_city.setOnClickListener(this);
        data1_nickname.setOnClickListener(this);
        data1_school.setOnClickListener(this);
        data1_college.setOnClickListener(this);
        data1_in_school_date.setOnClickListener(this);
    }

    // 处理拍照、相册选择、裁剪以及修改昵称返回的结果
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Returning here means a cancelled camera, gallery, crop or nickname screen leaves the
        // current photo and nickname as they were.
        if (resultCode == RESULT_CANCELED) { // 取消操作
            return;
        }
        // The camera wrote its picture to the photo file chosen before it launched, so the crop
        // starts from that file rather than from the returned intent.
        if (requestCode == 100) { // 调用相机拍照
            startPhotoZoom(Uri.fromFile(photo));
        } else if (requestCode == 200) { // 直接使用相册
            // 照片选择返回后处理
            Uri uri1 = data.getData();
            startPhotoZoom(uri1);
        } else if (requestCode == 300) { // 接收Bitmap
            // 照片裁剪返回后处理
            Bundle extras = data.getExtras();
            if (extras != null) {
                // The crop screen returns the bitmap under the data extra because startPhotoZoom
                // set return-data.
                Bitmap bm = extras.getParcelable("data");
                // A new file is made for the cropped image so the camera picture is left as it is,
                // and its path replaces the saved userimg_path.
                photo = new File(FileUtil.IMAGES_PATH + "/" + FileUtil.createImageFileName());//重新获得file对象
                savePreferenceString("userimg_path", photo.getAbsolutePath()); // 保存新照片文件路径

                try { // 把裁剪后的Bitmap写入文件
                    FileOutputStream fos = new FileOutputStream(photo);
                    // A write failure is only printed; the display, the byte copy and the upload
                    // below still run.
                    bm.compress(Bitmap.CompressFormat.JPEG, 100, fos);

                    fos.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                data1_photo.setImageBitmap(bm); // 显示图片
                // The same bitmap is compressed a second time into memory, so its bytes can be
                // stored in userdata once the upload succeeds.
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                bm.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                userimg=bos.toByteArray();
                new updata_photo().execute();
            }
        }else if (requestCode == 500){
            // The nickname screen, started with request code 500 from the nickname row, returns
            // the new name in the name extra.
            name=data.getStringExtra("name");
            data1_nickname.setText(name);
        }
    }

    // 启动线程 上传图片
    private class updata_photo extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {

        }

        @Override
        protected String doInBackground(String... params) {
            // The user id is turned into a String by joining it with an empty string.
            String result = UpLoadPhoto.upLoadFile(userdata.getId()+"", UrlUtils.Updata_photo_URL, photo); // 上传头像文件
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            // Failure means a null result or the exact text 头像上传失败; any other reply counts as
            // success.
            if (result == null || result.equals("头像上传失败")) {
                Toast.makeText(WanShan_PersonalData1_Activity.this, "头像上传失败！", Toast.LENGTH_SHORT).show();
            } else {
                // On success the avatar bytes are kept in the saved profile, and isHavePhoto lets
                // the Next button proceed.
                isHavePhoto=true;
                userdata.setImgdata(userimg);
                ShardUtil.saveUserInfo(WanShan_PersonalData1_Activity.this,userdata);
                Toast.makeText(WanShan_PersonalData1_Activity.this, "头像上传成功！", Toast.LENGTH_SHORT).show();
            }
        }
    }

    // 调用系统裁剪图片
    public void startPhotoZoom(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // 下面这个crop = true是设置在开启的Intent中设置显示的VIEW可裁剪
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例 1:1
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", 150);
        intent.putExtra("outputY", 150);
        intent.putExtra("return-data", true); // 以Bitmap格式返回数据
        startActivityForResult(intent, 300); // 300表示onActivityResult中裁剪返回的分支处理
    }

    @Override
    public void onClick(View v) {
        // Used by both the hometown branch and the enrollment-year branch, and each builds its own
        // dialog.
        MyAlertDialog dialog;
        switch (v.getId()) {
            case R.id.ib_personal_data1_back: // 返回上一个界面
                finish();
                break;
            case R.id.iv_personal_data1_photo: // 上传头像
                // The action sheet offers the camera or the gallery; both come back through
                // onActivityResult and then go to the crop screen.
                new ActionSheetDialog(this).builder().setCancelable(true).setCanceledOnTouchOutside(true).addSheetItem("用相机更换头像", ActionSheetDialog.SheetItemColor.Green, new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        Intent intent = new Intent();
                        intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);

                        // Camera path: make sure the image directory exists, name a new file in
                        // it, and have the camera write the full picture there.
                        File file = new File(FileUtil.IMAGES_PATH);
                        if (!file.exists()) // 目录不存在
                            file.mkdirs(); // 创建目录
                        photo = new File(file, FileUtil.createImageFileName());
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photo));
                        startActivityForResult(intent, 100); // 100表示onActivityResult中拍照返回的分支处理
                        // The path is saved before the camera returns, and the crop branch later
                        // overwrites it with the cropped file's path.
                        savePreferenceString("userimg_path", photo.getAbsolutePath()); // 保存新照片文件路径
                    }
                }).addSheetItem("去相册选择头像", ActionSheetDialog.SheetItemColor.Green, new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        // Intent.ACTION_GET_CONTENT = "android.intent.action.GET_CONTENT"
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_GET_CONTENT);
                        // setType(String)主要用于设置intent数据类型 image/*所有图片
                        intent.setType("image/*");
                        startActivityForResult(intent, 200); // 200表示onActivityResult中相册返回的分支处理
                    }
                }).show();

                break;
            case R.id.iv_personal_data1_man: // 点击选择男性图标
                isnan = true;
                isnv = false;
                sex = "男";
                data1_man.setBackgroundResource(R.drawable.zhuce_xingbie_nan_btn_pressed);
                data1_female.setBackgroundResource(R.drawable.zhuce_xingbie_nv_btn_normal);
                break;
            case R.id.iv_personal_data1_female: // 点击选择女性图标
                isnv = true;
                isnan = false;
                sex = "女";
                data1_man.setBackgroundResource(R.drawable.zhuce_xingbie_nan_btn_normal);
                data1_female.setBackgroundResource(R.drawable.zhuce_xingbie_nv_btn_pressed);
                break;
            case R.id.personal_data1_city_lay: // 点击选择家乡
                // dialogm builds the three wheels and sets the country, city and ccity fields that
                // the save button reads.
                View view=dialogm();

                dialog=new MyAlertDialog(WanShan_PersonalData1_Activity.this).builder()
                        .setTitle("家乡选择").setView(view)
                        .setNegativeButton("取消", new OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        });
                dialog.setPositiveButton("保存", new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A wheel left at index 0 blocks saving. After a province change,
                        // updateCities moves the city wheel back to 0, so the city wheel must be
                        // moved again before saving.
                        if (country.getCurrentItem() == 0 || city.getCurrentItem() == 0 || ccity.getCurrentItem() == 0) {
                            showToast("您还没有选择完成！");
                            return;
                        }

                        // cityTxt has the form province | city | county. Splitting on the bar and
                        // trimming A | B | C gives sheng A and shi B; the county is dropped.
                        String[] array = cityTxt.split("\\|");
                        sheng=array[0].trim();
                        shi=array[1].trim();
                        data1_city.setText(sheng + "-" + shi);
                    }
                });
                dialog.show();
                break;
            case R.id.personal_data1_nickname_lay: // 点击写入昵称
                // where is passed as 1, and the result comes back through onActivityResult under
                // 500.
                Intent intent = new Intent(WanShan_PersonalData1_Activity.this, GeRenZiLiaoXiuGaiNiCheng_Activity.class);
                intent.putExtra("where",1);
                startActivityForResult(intent,500);
                break;
            case R.id.personal_data1_school_lay: // 点击学校 弹出对话框
                // Without a list, the tap only starts a new fetch, which the guard flag skips if
                // one is already running; the user then has to tap again.
                if (UniversityList != null && UniversityList.size() > 0) {
                    show1();
                } else {
                    showToast("学校信息获取失败，请重试！");
                    GetUniversityListdata();
                }
                break;
            case R.id.personal_data1_college_lay: // 点击选择学院 弹出一个新的对话框
                // The colleges come from the university named in xuexiao, picked in show1 or saved
                // in the profile; with none, from the first university.
                if (UniversityList != null && UniversityList.size() > 0) {
                    show2();
                } else {
                    showToast("学院信息获取失败，请重试！");
                    GetUniversityListdata();
                }
                break;
            case R.id.personal_data1_in_school_date_lay: // 点击选择入学年份
                LayoutInflater inflater1 = LayoutInflater.from(this);
                // The year picker is rebuilt on every tap and starts at today's date.
                // Calendar.MONTH is zero-based, as Calendar returns it.
                final View timepickerview1 = inflater1.inflate(R.layout.timepicker, null);
                ScreenInfo screenInfo1 = new ScreenInfo(this);
                wheelMain = new WheelMain(timepickerview1, false, true);
                wheelMain.screenheight = screenInfo1.getHeight();
                Calendar calendar1 = Calendar.getInstance();
                int year1 = calendar1.get(Calendar.YEAR);
                int month1 = calendar1.get(Calendar.MONTH);
                int day1 = calendar1.get(Calendar.DAY_OF_MONTH);
                wheelMain.initDateTimePicker(year1, month1, day1);

                dialog = new MyAlertDialog(WanShan_PersonalData1_Activity.this).builder()
                        .setTitle("选择日期")
                        .setView(timepickerview1)
                        .setNegativeButton("取消", new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        });
                dialog.setPositiveButton("保存", new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The getTime2 text is parsed with a yyyy pattern and compared with
                        // Date.getYear. Only a year later than the current one is refused; the
                        // current year passes because the check is strictly greater.
                        String cdata = wheelMain.getTime2();
                        DateFormat dateFormat = new SimpleDateFormat("yyyy");
                        try {
                            Date d = dateFormat.parse(cdata);
                            if (d.getYear() > new Date().getYear()) {
                                Toast.makeText(WanShan_PersonalData1_Activity.this, "选择的时间不能大于当前时间", Toast.LENGTH_SHORT).show();
                            } else {
                                // ruxuenianfen stores the raw getTime2 text, while the label adds
                                // 年.
                                ruxuenianfen = wheelMain.getTime2();
                                data1_in_school_date.setText(wheelMain.getTime2() + "年");
                            }
                        } catch (ParseException e) {
                            // Text that cannot be parsed is only printed, and ruxuenianfen and the
                            // label stay unchanged.
                            e.printStackTrace();
                        }
                    }
                });
                dialog.show();
                break;
            case R.id.btn_personal_data1_next: // 点击进入下一步
                // All six fields must be non-empty and an avatar must exist. sheng is not checked:
                // it comes from the saved profile with the city, or from the hometown picker.
                if (shi==null||"".equals(shi)||
                        sex==null||"".equals(sex)||
                        name==null||"".equals(name)||
                        xueyuan==null||"".equals(xueyuan)||
                        xuexiao==null||"".equals(xuexiao)||
                        ruxuenianfen==null||"".equals(ruxuenianfen)||
                        !isHavePhoto){
                    System.out.println("name="+name);
                    System.out.println("sex="+sex);
                    System.out.println("shi="+shi);
                    System.out.println("xueyuan="+xueyuan);
                    System.out.println("xuexiao="+xuexiao);
                    System.out.println("ruxuenianfen="+ruxuenianfen);
                    System.out.println("isHavePhoto="+isHavePhoto);
                    // A missing avatar is reported first; any other gap gets the general message.
                    if (!isHavePhoto){
                        showToast("请上传头像！");
                    }else {
                        showToast("您还没有填写完成！请填写完成后进入下一步！");
                    }
                    return;
                }

                // 提交用户信息
                String path = UrlUtils.UpdataUserInfo_URL;
                // These keys are the parameter names sent to the update endpoint. unionId comes
                // from the saved profile; the other values come from the working fields, not from
                // userdata, which is updated only after success.
                Map<String,String> params=new HashMap<>();
                params.put("unionId",userdata.getUnionId());
                params.put("sex",sex);
                params.put("province", sheng);
                params.put("city", shi);
                params.put("university", xuexiao);
                params.put("academy", xueyuan);
                params.put("admissionTime", ruxuenianfen);
                params.put("nickname",name);
                // UpUserInfo returns at once. Showing the dialog after the call is still in time,
                // because the Handler runs on this main thread and cannot handle the reply until
                // onClick returns.
                UpUserInfo(path,params);
                System.out.println("填写的信息"+params.toString());
                pd.setMessage("正在提交信息...");
                pd.setCanceledOnTouchOutside(false);
                pd.show();
                break;
            default:
                break;
        }
    }

    /**
     * 选择地理位置控件
     */
    WheelView country;
    /**
     * The latest selection text. Each wheel's change listener rebuilds it, and the hometown save
     * button reads it.
     */
    String cityTxt;
    String cityTxt2;
    WheelView city;
    WheelView ccity;

    /**
     * Inflates the province, city and county wheels and links them. A province change reloads that
     * province's cities, a city change reloads that city's counties, and every change rebuilds
     * cityTxt from the three current indexes into AddressData.
     */
    private View dialogm() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.wheelcity_cities_layout, null);
        this.country = ((WheelView) contentView.findViewById(R.id.wheelcity_country));
        country.setVisibleItems(3);
        country.setViewAdapter(new CountryAdapter(this));
        // CITIES is indexed by province, and COUNTIES by province and then city, matching the
        // wheel positions.
        final String[][] cities = AddressData.CITIES;
        final String[][][] ccities = AddressData.COUNTIES;

        this.city = ((WheelView) contentView.findViewById(R.id.wheelcity_city));
        city.setVisibleItems(0);
        this.ccity = ((WheelView) contentView.findViewById(R.id.wheelcity_ccity));
        ccity.setVisibleItems(0);

        country.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                WanShan_PersonalData1_Activity.this.updateCities(city, cities, newValue);
                cityTxt = (AddressData.PROVINCES[country.getCurrentItem()] + " | "
                        + AddressData.CITIES[country.getCurrentItem()][city.getCurrentItem()] + " | " +
                        AddressData.COUNTIES[country.getCurrentItem()][city.getCurrentItem()][ccity.getCurrentItem()]);
                cityTxt2 = (AddressData.PROVINCES[country.getCurrentItem()] + "  "
                        + AddressData.CITIES[country.getCurrentItem()][city.getCurrentItem()]);
            }
        });
        city.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                updatecCities(ccity, ccities, country.getCurrentItem(), newValue);
                cityTxt = (AddressData.PROVINCES[country.getCurrentItem()] + " | "
                        + AddressData.CITIES[country.getCurrentItem()][city.getCurrentItem()] + " | " +
                        AddressData.COUNTIES[country.getCurrentItem()][city.getCurrentItem()][ccity.getCurrentItem()]);
                cityTxt2 = (AddressData.PROVINCES[country.getCurrentItem()] + "  "
                        + AddressData.CITIES[country.getCurrentItem()][city.getCurrentItem()]);
            }
        });
        ccity.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                cityTxt = (AddressData.PROVINCES[country.getCurrentItem()] + " | "
                        + AddressData.CITIES[country.getCurrentItem()][city.getCurrentItem()] + " | " +
                        AddressData.COUNTIES[country.getCurrentItem()][city.getCurrentItem()][ccity.getCurrentItem()]);
                cityTxt2 = (AddressData.PROVINCES[country.getCurrentItem()] + "  "
                        + AddressData.CITIES[country.getCurrentItem()][city.getCurrentItem()]);
            }
        });
        // Each wheel starts at index 1, since the save button rejects index 0.
        country.setCurrentItem(1);
        city.setCurrentItem(1);
        ccity.setCurrentItem(1);

        return contentView;
    }

    /**
     * Feeds the province wheel with one item per entry of AddressData.PROVINCES, shown in the
     * wheelcity_country_name text view of each row.
     */
    private class CountryAdapter extends AbstractWheelTextAdapter{
        private String[] countries;
        protected CountryAdapter(Context context) {
            super(context, R.layout.wheelcity_country_layout, NO_RESOURCE);
            this.countries = AddressData.PROVINCES;
            setItemTextResource(R.id.wheelcity_country_name);
        }

        @Override
        public View getItem(int index, View cachedView, ViewGroup parent) {
            View view = super.getItem(index, cachedView, parent);
            return view;
        }

        @Override
        public int getItemsCount() {
            return this.countries.length;
        }

        @Override
        protected CharSequence getItemText(int index) {
            return this.countries[index];
        }
    }

    /**
     * Updates the city wheel
     */
    private void updateCities(WheelView city, String cities[][], int index) {
        ArrayWheelAdapter<String> adapter = new ArrayWheelAdapter<String>(this, cities[index]);
        adapter.setTextSize(18);
        city.setViewAdapter(adapter);
        city.setCurrentItem(0);
    }

    /**
     * Updates the cCity wheel
     */
    private void updatecCities(WheelView city, String ccities[][][], int index, int index2) {
        ArrayWheelAdapter<String> adapter = new ArrayWheelAdapter<String>(this, ccities[index][index2]);
        adapter.setTextSize(18);
        city.setViewAdapter(adapter);
        city.setCurrentItem(0);
    }

    /**
     * Lists the colleges of the university in xuexiao, chosen in show1 or saved. The picked name
     * goes to both xueyuan and the label.
     */
    public void show2() {
        List<String> academyNames_list=new ArrayList<>();
        // Scans every university. With duplicate names the last match wins; with no match the
        // index keeps its previous value.
        for (int i = 0; i < UniversityList.size(); i++) {
            if (UniversityList.get(i).getName().equals(xuexiao)) {
                academyNames_index = i;
            }
        }
        UniversityBean data = UniversityList.get(academyNames_index);
        String academyNames = data.getAcademyNames();
        // StringUtils.subString turns the university's academy-name string into the array shown as
        // list items.
        String[] AcademyNames = StringUtils.subString(academyNames);

        new AlertDialog.Builder(WanShan_PersonalData1_Activity.this).setTitle("选择学院").setItems(AcademyNames, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                showToast(AcademyNames[which]);
                data1_college.setText(AcademyNames[which]);
                xueyuan = AcademyNames[which];
            }
        }).show();
    }

    /**
     * Shows every university name from UniversityList in a list dialog and stores the pick in
     * xuexiao and in the school label.
     */
    public void show1() {
        // 展示选择学校窗口
        // setItems()给点击指定item的事件处理器，setItems的参数items是一个数组，用于指定对话框显示的内容
        List<String> list=new ArrayList<>();
        for (int i = 0; i <UniversityList.size() ; i++) {
             String name=UniversityList.get(i).getName();
             list.add(name);
        }
        // setItems needs an array, so the names are copied out of the list. list stays in use for
        // lookups in the click handler.
        String[] items2=new String[list.size()];
        list.toArray(items2);
        // 创建消息对话框创建器new AlertDialog.Builder(this)
        AlertDialog.Builder builder = new AlertDialog.Builder(this).setTitle("选择学校").setItems(items2, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                showToast(list.get(which));
                academyNames_index=which; // 点哪一个学校就把哪一个学校的索引赋值给academyNames_index
                if (!list.get(which).equals(xuexiao)) { // 换了学校，原来的学院不再属于它
                    xueyuan = null;
                    data1_college.setText("");
                }
                data1_school.setText(list.get(which));
                xuexiao=list.get(which);
            }
        });
        // 显示创建好的对话框窗口
        builder.show();
    }

    /**
     * Fetches the university list into UniversityList on a background thread.
     * GetUniversityListRuning makes sure only one fetch runs at a time.
     */
    private void GetUniversityListdata(){
        if (GetUniversityListRuning==false){
            GetUniversityListRuning=true;
        }else {
            return;
        }

        // 连接网络加载数据
        final Handler handler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                // 根据msg里的信息进行分发处理
                if (msg.what == 0) { // 加载成功

                } else if (msg.what == 1) { // 服务器返回失败
                    Toast.makeText(WanShan_PersonalData1_Activity.this, "服务器返回失败,请重试", Toast.LENGTH_SHORT).show();
                } else if (msg.what == 2) { // 请求服务器失败
                    Toast.makeText(WanShan_PersonalData1_Activity.this, "请求服务器失败,请重试", Toast.LENGTH_SHORT).show();
                } else if (msg.what == 3) { // 网络异常
                    Toast.makeText(WanShan_PersonalData1_Activity.this, "网络异常,请重试", Toast.LENGTH_SHORT).show();
                }
                GetUniversityListRuning=false;
            }
        };

        new Thread() {
            @Override
            public void run() {
                if (NetworkUtils.isConn(WanShan_PersonalData1_Activity.this)) { // 判断网络是否连接了
                    try {
                        Thread.sleep(1);
                        // 连接服务器
                        String path = UrlUtils.GetUniversityList_URL;
                        // An exception is only printed; success is then judged only by whether
                        // UniversityList is non-null.
                        UniversityList = GetUniversityList.GetUniversityListInfos(path);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (UniversityList != null) { // 返回为空，就提示请求服务器失败
                        if (UniversityList != null) {
                            handler.sendEmptyMessage(0);
                        }
                    } else {
                        handler.sendEmptyMessage(2);
                    }
                } else {
                    handler.sendEmptyMessage(3);
                }
            }
        }.start();
    }

    /**
     * Written by the fetch thread and read by the school and college pickers on the main thread.
     * It stays null until a fetch returns a list.
     */
    List<UniversityBean> UniversityList;
    /**
     * The saved profile loaded in initView and shared by the upload task, the Next button and
     * UpUserInfo.
     */
    User userdata;
    /**
     * Posts params to path on a background thread. On a non-null reply it copies the form values
     * into userdata, publishes it through Constant.userinfo_data and the MyApplication ids, moves
     * on to WanShan_PersonalData3_Activity, and saves the login flag and profile.
     */
    public void UpUserInfo(final String path, final Map<String, String> params){
        if (UpUserInfoRuning==false){
            UpUserInfoRuning=true;
        }else {
            return;
        }

        // 连接网络加载数据
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Dismissed before branching, so every outcome closes the progress dialog shown by
                // the Next button.
                pd.dismiss();
                // 根据msg里的信息进行分发处理
                if (msg.what == 0) { // 加载成功
                    // Any non-null reply counts as success; its content is not examined here.
                    userdata.setSex(sex);
                    userdata.setNickname(name);
                    userdata.setProvince(sheng);
                    userdata.setCity(shi);
                    userdata.setUniversity(xuexiao);
                    userdata.setAcademy(xueyuan);
                    userdata.setAdmissionTime(ruxuenianfen);
                    Constant.userinfo_data=userdata;
                    MyApplication.userId=userdata.getId();
                    MyApplication.untionId=userdata.getUnionId();
                    // The two true arguments go to gotoActivityHaveAnimation in BaseActivity. The
                    // login flag and profile are saved after navigation is requested, still inside
                    // this handler.
                    gotoActivityHaveAnimation(WanShan_PersonalData3_Activity.class,
                            true, true);
                    ShardUtil.savePreferenceBoolean(WanShan_PersonalData1_Activity.this,"login_flag",true);
                    ShardUtil.saveUserInfo(WanShan_PersonalData1_Activity.this,userdata);
                } else if (msg.what == 1) { // 服务器返回失败
                    Toast.makeText(WanShan_PersonalData1_Activity.this, "服务器返回失败,请重试", Toast.LENGTH_SHORT).show();
                } else if (msg.what == 2) { // 请求服务器失败
                    Toast.makeText(WanShan_PersonalData1_Activity.this, "请求服务器失败,请重试", Toast.LENGTH_SHORT).show();
                } else if (msg.what == 3) { // 网络异常
                    Toast.makeText(WanShan_PersonalData1_Activity.this, "网络异常,请重试", Toast.LENGTH_SHORT).show();
                }
                UpUserInfoRuning=false;
            }
        };

        new Thread() {
            @Override
            public void run() {
                if (NetworkUtils.isConn(WanShan_PersonalData1_Activity.this)) { // 判断网络是否连接了
                    try {
                        Thread.sleep(1);
                        // result is a field written here and read just below on this same thread.
                        // An exception is only printed and leaves it unchanged.
                        result = UpdataUserInfo.UpdataUserInfos(path, params);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (result != null) { // 返回为空，就提示请求服务器失败
                        if (result != null) {
                            handler.sendEmptyMessage(0);
                        }
                    } else {
                        handler.sendEmptyMessage(2);
                    }
                } else {
                    handler.sendEmptyMessage(3);
                }
            }
        }.start();
    }

    /**
     * Reply of the last UpdataUserInfo call, kept as a field between calls.
     */
    String result;
    Map<String, Object> UserInfoMap;
}
