/*
 * Lets the user view and edit a profile. initView fills the avatar and text views from a User
 * passed in the intent or read from local storage. onClick opens an editor for each row: a gender
 * sheet, date wheels, province and city wheels, school and academy lists, or another screen. Each
 * editor shows the chosen text, stores it in a matching *_str field and calls UpUserInfo, which
 * sends a one-field map on a worker thread and, on an "ok" reply, copies every non-null *_str
 * field into userdata and saves it. A new avatar comes from the camera (request 100) or the
 * gallery (request 200), is cropped (request 300), and is then uploaded by updata_photo.
 */
package com.dranebex.app.whh.activity.wode;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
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
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.ImageLoader.ImageListener;
import com.dranebex.app.whh.R;
import com.dranebex.app.whh.application.MyApplication;
import com.dranebex.app.whh.base.BaseActivity;
import com.dranebex.app.whh.bean.UniversityBean;
import com.dranebex.app.whh.bean.User;
import com.dranebex.app.whh.fragment.WoDe__Fragment;
import com.dranebex.app.whh.model.GetUniversityList;
import com.dranebex.app.whh.model.UpLoadPhoto;
import com.dranebex.app.whh.model.UpdataUserInfo;
import com.dranebex.app.whh.tools.FileUtil;
import com.dranebex.app.whh.tools.NetworkUtils;
import com.dranebex.app.whh.tools.ShardUtil;
import com.dranebex.app.whh.tools.StringUtils;
import com.dranebex.app.whh.tools.UrlUtils;
import com.dranebex.app.whh.views.ActionSheetDialog;
import com.dranebex.app.whh.views.ActionSheetDialog.OnSheetItemClickListener;
import com.dranebex.app.whh.views.ActionSheetDialog.SheetItemColor;
import com.dranebex.app.whh.views.CircleImageView;
import com.dranebex.app.whh.views.wheelcity.AddressData;
import com.dranebex.app.whh.views.wheelcity.OnWheelChangedListener;
import com.dranebex.app.whh.views.wheelcity.WheelView;
import com.dranebex.app.whh.views.wheelcity.adapters.AbstractWheelTextAdapter;
import com.dranebex.app.whh.views.wheelcity.adapters.ArrayWheelAdapter;
import com.dranebex.app.whh.views.wheelview.JudgeDate;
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

import org.json.JSONObject;

/**
 * 个人资料修改
 */
public class GeRenZiLiaoXiuGai_Activity extends BaseActivity implements OnClickListener {

    /**
     * Static and shared with the rest of the class; initView overwrites it each time the screen is
     * built, and the upload handlers change and save it.
     */
    static User userdata;//用户信息
    private CircleImageView usre_img;//用户头像控件
    /**
     * JPEG bytes of the avatar. It starts as the bytes cached in userdata, is replaced by the
     * cropped image in onActivityResult, and is copied back into userdata only after a successful
     * upload.
     */
    private byte[] userimg;//用户头像
    /**
     * Target file for the camera capture (request 100) and later for the cropped JPEG (request
     * 300). It must keep its value between startActivityForResult and onActivityResult, and the
     * upload task reads it.
     */
    private File photo;// 图片文件
    private TextView name_tv, sex_tv, shengri_tv, jiaxiang_tv, xuexiao_tv, xueyuan_tv, ruxuenianfen_tv, dengji_tv,
            dengjishuoming_tv;
    /**
     * Values picked on this screen, in the form the server expects, for example a birthday of
     * 20160301 and a bare admission year such as 2016. Each stays null until its editor runs, and
     * the update handler applies only the non-null ones.
     */
    private String name_str, sex_str, shengri_str, sheng_str, shi_str, xuexiao_str, xueyuan_str, ruxuenianfen_str,
            dengji_str, dengjishuoming_str;
    // 编辑时间的显示
    WheelMain wheelMain;
    /**
     * Reply body of the last profile update, written on the worker thread and tested for null
     * there to tell a failed request from a reply that is not ok.
     */
    String result;//上传用户基本信息
    // 时间日期格式
    DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * Schools from the server, filled on the worker thread in GetUniversityListdata. It is null or
     * empty until that succeeds, which the school and academy rows check before opening a list.
     */
    List<UniversityBean> UniversityList;
    /**
     * Index into UniversityList of the school last picked in show1. show2 reads the academies of
     * this entry, so it points at the first school until one is picked.
     */
    int academyNames_index = 0;//选中学校在列表中的位置

    // 城市Wheel
    WheelView country, city, ccity;
    // 城市联动
    private String cityTxt, cityTxt2;
    Map<String, Object> UserInfoMap;
    /**
     * Progress dialog shown during the avatar upload; created in onPreExecute and dismissed in
     * onPostExecute.
     */
    private ProgressDialog pd;


    /**
     * Builds the screen from the profile. When neither the intent extra nor the stored copy gives
     * a User, the views keep their layout text. The school list request starts first so it can
     * load while the user reads the screen.
     */
    @Override
    public void initView() {
        setContentView(R.layout.gerenziliaoxiugai_activity);

        usre_img = (CircleImageView) findViewById(R.id.gerenziliaoxiugai_user_img);
        usre_img.setBorderColor(Color.WHITE);//设置为白色
        usre_img.setBorderWidth(5);
        name_tv = (TextView) findViewById(R.id.gerenziliaoxiugai_user_name);//用户名
        sex_tv = (TextView) findViewById(R.id.gerenziliaoxiugai_user_sex);
        shengri_tv = (TextView) findViewById(R.id.gerenziliaoxiugai_user_shengri);
        jiaxiang_tv = (TextView) findViewById(R.id.gerenziliaoxiugai_user_jiaxiang);
        xuexiao_tv = (TextView) findViewById(R.id.gerenziliaoxiugai_user_xuexiao);
        xueyuan_tv = (TextView) findViewById(R.id.gerenziliaoxiugai_user_xueyuan);
        ruxuenianfen_tv = (TextView) findViewById(R.id.gerenziliaoxiugai_user_ruxuenianfen);
        dengji_tv = (TextView) findViewById(R.id.gerenziliaoxiugai_user_dengji);
        dengjishuoming_tv = (TextView) findViewById(R.id.gerenziliaoxiugai_user_dengjishuoming);

        GetUniversityListdata();//获取学校信息,用于选择学校

        // The extra holds a serialized User; the copy stored by ShardUtil is used only when none
        // is passed.
        userdata = (User) getIntent().getSerializableExtra("userdata");
        if (userdata == null) {
            userdata = ShardUtil.readUserInfo(this);
        }

        if (userdata != null) {
            // The avatar source is chosen in this order: cached image bytes, then the head image
            // URL, then the bundled placeholder.
            userimg = userdata.getImgdata();
            //显示用户头像
            if (userimg == null || userimg.length <= 0) {
                if (userdata.getHeadimgurl() != null && !("").equals(userdata.getHeadimgurl())) {
                    // The Volley listener shows the placeholder both while loading and on error.
                    ImageListener listener = ImageLoader.getImageListener(usre_img, R.drawable.temp_user,
                            R.drawable.temp_user);
                    // A URL starting with http is loaded as it is; any other value is treated as a
                    // path on the app server and prefixed with UrlUtils.HOST.
                    if (userdata.getHeadimgurl().startsWith("http")) {
                        MyApplication.loader.get(userdata.getHeadimgurl(), listener);
                    } else {
                        MyApplication.loader.get(UrlUtils.HOST + userdata.getHeadimgurl(), listener);
                    }
                } else {
                    usre_img.setImageResource(R.drawable.temp_user);
                }
            } else {
                // Cached bytes are decoded straight into a bitmap, so no network request is made.
                usre_img.setImageBitmap(BitmapFactory.decodeByteArray(userimg, 0, userimg.length));
            }
            name_tv.setText(userdata.getNickname());//昵称
            sex_tv.setText(userdata.getSex());

            StringBuffer sb = new StringBuffer();
            //生日 转化格式，例:20160301 ===>>>2016-03-01
            if (userdata.getBirthDay() != null && !("").equals(userdata.getBirthDay())) {
                // Expects at least eight characters in yyyyMMdd order; substring throws on a
                // shorter value. For example, 20160301 becomes 2016-03-01.
                String bir = userdata.getBirthDay();
                sb.append(bir.substring(0, 4)).append("-").append(bir.substring(4, 6)).append("-")
                        .append(bir.substring(6, 8));
            }
            // An empty buffer leaves the birthday view blank.
            shengri_tv.setText("" + sb);
            //家乡
            if (userdata.getProvince() != null && !("").equals(userdata.getProvince())) {
                // Shown as province-city, the same form the hometown editor writes; with no
                // province only the city is shown.
                jiaxiang_tv.setText(userdata.getProvince() + "-" + userdata.getCity());
            } else {
                jiaxiang_tv.setText(userdata.getCity());
            }

            //学校
            xuexiao_tv.setText(userdata.getUniversity());
            //学院
            xueyuan_tv.setText(userdata.getAcademy());
            //入学年份
            if (userdata.getAdmissionTime() != null && !("").equals(userdata.getAdmissionTime())) {
                // The stored value is a bare year; the view appends 年, so it reads like 2016年.
                ruxuenianfen_tv.setText(userdata.getAdmissionTime() + "年");
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    /**
     * Routes taps on the back button and on each row layout to onClick.
     */
    @Override
    public void setListener() {
        findViewById(R.id.gerenziliaoxiugai_top_back).setOnClickListener(this);
        findViewById(R.id.gerenziliaoxiugai_user_img_lay).setOnClickListener(this);
        findViewById(R.id.gerenziliaoxiugai_user_name_lay).setOnClickListener(this);
        findViewById(R.id.gerenziliaoxiugai_user_sex_lay).setOnClickListener(this);
        findViewById(R.id.gerenziliaoxiugai_user_shengri_lay).setOnClickListener(this);
        findViewById(R.id.gerenziliaoxiugai_user_jiaxiang_lay).setOnClickListener(this);
        findViewById(R.id.gerenziliaoxiugai_user_xuexiao_lay).setOnClickListener(this);
        findViewById(R.id.gerenziliaoxiugai_user_xueyuan_lay).setOnClickListener(this);
        findViewById(R.id.gerenziliaoxiugai_user_ruxuenianfen_lay).setOnClickListener(this);
        findViewById(R.id.gerenziliaoxiugai_user_dengji_lay).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each row has its own editor. Most edits are sent to the server as soon as they are
        // picked, with no final save for the whole form.
        switch (v.getId()) {
            case R.id.gerenziliaoxiugai_top_back://返回
                finish();
                break;
            case R.id.gerenziliaoxiugai_user_img_lay://修改用户头像
                // Both sheet items end in onActivityResult. The camera writes to the file in photo
                // and returns request 100; the gallery returns a content Uri with request 200.
                // Both are then sent on to the crop screen.
                new ActionSheetDialog(this).builder().setCancelable(true).setCanceledOnTouchOutside(true)
                        .addSheetItem("用相机更换头像", SheetItemColor.Green, new OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                Intent intent = new Intent();
                                intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
                                // The images directory is created on demand so the camera has
                                // somewhere to write.
                                File file = new File(FileUtil.IMAGES_PATH);// 判断图片保存目录是否存在
                                if (!file.exists()) {
                                    file.mkdirs();
                                }
                                // 调用系统相机,并保存拍照图片
                                photo = new File(file, FileUtil.createImageFileName());
                                // With EXTRA_OUTPUT the camera stores the image in photo rather
                                // than in the result Intent, which is why request 100 crops
                                // Uri.fromFile(photo).
                                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photo));
                                startActivityForResult(intent, 100);
                            }
                        }).addSheetItem("去相册选择头像", SheetItemColor.Green, new OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        Intent intent = new Intent();
                        /* 开启Pictures画面Type设定为image */
                        intent.setAction(Intent.ACTION_GET_CONTENT);
                        intent.setType("image/*");
                        /* 取得相片后返回本画面 */
                        startActivityForResult(intent, 200);
                    }
                }).show();
                break;

            case R.id.gerenziliaoxiugai_user_name_lay://修改昵称
                // where=2 is passed to the nickname screen; the new name comes back in
                // onActivityResult under code 600 with the extra "name".
                Intent int6 = new Intent(this, GeRenZiLiaoXiuGaiNiCheng_Activity.class);
                int6.putExtra("where", 2);
                startActivityForResult(int6, 600);
                break;

            case R.id.gerenziliaoxiugai_user_sex_lay://性别
                // The view text and sex_str are set before the request, so the screen shows the
                // new value even if the upload fails; userdata changes only on success.
                new ActionSheetDialog(this).builder().setCancelable(true).setCanceledOnTouchOutside(true)
                        .addSheetItem("男", SheetItemColor.Green, new OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                sex_tv.setText("男");
                                sex_str = sex_tv.getText().toString().trim();
                                // The map carries only unionId and the one changed field; the
                                // other fields are not resent.
                                Map<String, String> MyMap = new HashMap<String, String>();
                                MyMap.put("unionId", userdata.getUnionId());
                                MyMap.put("sex", sex_tv.getText().toString().trim());
                                System.out.println("更新的资料是：sex=" + sex_tv.getText().toString().trim());

                                // 上传信息
                                UpUserInfo(userdata, MyMap);
                            }
                        })

                        .addSheetItem("女", SheetItemColor.Green, new OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        sex_tv.setText("女");
                        sex_str = sex_tv.getText().toString().trim();
                        Map<String, String> MyMap = new HashMap<String, String>();
                        MyMap.put("unionId", userdata.getUnionId());
                        MyMap.put("sex", sex_tv.getText().toString().trim());
                        System.out.println("更新的资料是：sex=" + sex_tv.getText().toString().trim());

                        // 上传信息
                        UpUserInfo(userdata, MyMap);
                    }
                }).show();
                break;
            case R.id.gerenziliaoxiugai_user_shengri_lay://出生日期
                // The picker is inflated anew each time. wheelMain is a field, so the Save
                // callback reads whichever picker was built last.
                LayoutInflater inflater = LayoutInflater.from(GeRenZiLiaoXiuGai_Activity.this);
                final View timepickerview = inflater.inflate(R.layout.timepicker, null);

                ScreenInfo screenInfo = new ScreenInfo(GeRenZiLiaoXiuGai_Activity.this);
                wheelMain = new WheelMain(timepickerview);
                wheelMain.screenheight = screenInfo.getHeight();
                String time = shengri_tv.getText().toString();
                Calendar calendar = Calendar.getInstance();
                // If the current text passes the check, the calendar starts from it. Otherwise, or
                // if parsing throws, it keeps today's date.
                if (JudgeDate.isDate(time, "yyyy年MM月dd日")) {
                    try {
                        calendar.setTime(dateFormat.parse(time));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
                int year = calendar.get(Calendar.YEAR);
                // Calendar.MONTH counts from zero (March is 2) and is passed to the picker
                // unchanged.
                int month = calendar.get(Calendar.MONTH);
                int day = calendar.get(Calendar.DAY_OF_MONTH);
                wheelMain.initDateTimePicker(year, month, day);
                // 时间对话框
                MyAlertDialog dialog = new MyAlertDialog(GeRenZiLiaoXiuGai_Activity.this).builder().setTitle("选择生日")
                        .setView(timepickerview).setNegativeButton("取消", new OnClickListener() {

                    // Nothing to undo: the field changes only on Save.
                    @Override
                    public void onClick(View v) {

                    }
                });
                dialog.setPositiveButton("保存", new OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        // The picker text is parsed with the yyyy-MM-dd dateFormat. A date later
                        // than now is rejected with a toast, and nothing is sent.
                        String cdata = wheelMain.getTime();
                        Date d;
                        try {
                            d = dateFormat.parse(cdata);
                            if (d.getTime() > new Date().getTime()) {
                                Toast.makeText(GeRenZiLiaoXiuGai_Activity.this, "选择的时间不能大于当前时间", Toast.LENGTH_SHORT).show();
                            } else {

                                shengri_tv.setText(wheelMain.getTime());
                                // 保存格式与服务器一致，例:20160301
                                shengri_str = wheelMain.getTime().replace("-", "");

                                Map<String, String> MyMap = new HashMap<String, String>();
                                MyMap.put("unionId", userdata.getUnionId());
                                // Removing the dashes turns 2016-03-01 into 20160301, the form
                                // that initView splits back apart.
                                MyMap.put("birthDay", wheelMain.getTime().replace("-", ""));
                                System.out.println("更新的资料是：birthDay=" + wheelMain.getTime());
                                // 上传信息
                                UpUserInfo(userdata, MyMap);
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                    }
                });
                dialog.show();
                break;
            case R.id.gerenziliaoxiugai_user_jiaxiang_lay://家乡
                // dialogm builds the three wheels and keeps country, city and ccity in fields so
                // this callback can read their positions.
                View view = dialogm();
                MyAlertDialog jiaxiangDialog = new MyAlertDialog(GeRenZiLiaoXiuGai_Activity.this).builder().setTitle("家乡选择")
                        .setView(view).setNegativeButton("取消", new OnClickListener() {

                    @Override
                    public void onClick(View v) {

                    }
                });
                jiaxiangDialog.setPositiveButton("保存", new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Position 0 on the province or city wheel counts as not chosen, so either
                        // wheel at 0 blocks the save.
                        if (country.getCurrentItem() == 0 || city.getCurrentItem() == 0) {
                            showToast("您还没有选择完成！");
                        } else {

                            // cityTxt holds "province | city | county" and is kept current by the
                            // wheel listeners. The pipe is escaped because split takes a regex,
                            // and the trims remove the spaces around it. Only province and city
                            // are used; the county part is dropped.
                            String[] array = cityTxt.split("\\|");
                            sheng_str = array[0].trim();
                            shi_str = array[1].trim();
                            // 上传信息
                            Map<String, String> MyMap = new HashMap<String, String>();
                            MyMap.put("unionId", userdata.getUnionId());
                            MyMap.put("province", array[0].trim());
                            MyMap.put("city", array[1].trim());
                            System.out.println("更新的资料是：province=" + array[0].trim() + "-----city=" + array[1].trim());

                            UpUserInfo(userdata, MyMap);
                            // The view is updated after the request starts, in the same
                            // province-city form initView shows.
                            jiaxiang_tv.setText(array[0].trim() + "-" + array[1].trim());
                        }
                    }
                });
                jiaxiangDialog.show();
                break;
            case R.id.gerenziliaoxiugai_user_xuexiao_lay://学校
                // The list may still be loading or may have failed. In that case another fetch
                // starts, and the user must tap again once it arrives.
                if (UniversityList != null && UniversityList.size() > 0) {
                    show1();
                } else {
                    showToast("学校信息获取失败，请重试！");
                    GetUniversityListdata();//获取学校信息,用于选择学校
                }
                break;
            case R.id.gerenziliaoxiugai_user_xueyuan_lay://学院
                if (UniversityList != null && UniversityList.size() > 0) {
                    // show2 reads the academies of the school at academyNames_index, so the
                    // academy row also needs the list.
                    show2();
                } else {
                    showToast("学院信息获取失败，请重试！");
                    GetUniversityListdata();//获取学校信息,用于选择学校
                }
                break;
            case R.id.gerenziliaoxiugai_user_ruxuenianfen_lay://入学年份
                LayoutInflater admissionInflater = LayoutInflater.from(GeRenZiLiaoXiuGai_Activity.this);
                // This picker starts at today's date; only the year from getTime2 is used.
                final View admissionPickerView = admissionInflater.inflate(R.layout.timepicker, null);

                ScreenInfo admissionScreenInfo = new ScreenInfo(GeRenZiLiaoXiuGai_Activity.this);
                wheelMain = new WheelMain(admissionPickerView, false, true);
                wheelMain.screenheight = admissionScreenInfo.getHeight();
                Calendar admissionCalendar = Calendar.getInstance();
                int admissionYear = admissionCalendar.get(Calendar.YEAR);
                int admissionMonth = admissionCalendar.get(Calendar.MONTH);
                int admissionDay = admissionCalendar.get(Calendar.DAY_OF_MONTH);
                wheelMain.initDateTimePicker(admissionYear, admissionMonth, admissionDay);
                // 时间对话框
                MyAlertDialog admissionDialog = new MyAlertDialog(GeRenZiLiaoXiuGai_Activity.this).builder().setTitle("选择日期")
                        .setView(admissionPickerView).setNegativeButton("取消", new OnClickListener() {

                    @Override
                    public void onClick(View v) {

                    }
                });
                admissionDialog.setPositiveButton("保存", new OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        // getTime2 is parsed as a four-digit year. Date.getYear counts years since
                        // 1900 on both sides, so only whole years are compared: next year is
                        // rejected, and the current year passes.
                        String cdata = wheelMain.getTime2();
                        // This local format shadows the yyyy-MM-dd field inside this callback.
                        DateFormat dateFormat = new SimpleDateFormat("yyyy");
                        Date d;
                        try {
                            d = dateFormat.parse(cdata);
                            if (d.getYear() > new Date().getYear()) {
                                Toast.makeText(GeRenZiLiaoXiuGai_Activity.this, "选择的时间不能大于当前时间", Toast.LENGTH_SHORT).show();
                            } else {

                                // Shown with 年 appended, but stored and sent as the bare year.
                                ruxuenianfen_tv.setText(wheelMain.getTime2() + "年");
                                ruxuenianfen_str = wheelMain.getTime2();

                                // 上传信息
                                Map<String, String> MyMap = new HashMap<String, String>();
                                MyMap.put("unionId", userdata.getUnionId());
                                MyMap.put("admissionTime", wheelMain.getTime2());
                                System.out.println("更新的资料是：admissionTime=" + wheelMain.getTime2());

                                UpUserInfo(userdata, MyMap);
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                    }
                });
                admissionDialog.show();
                break;
            case R.id.gerenziliaoxiugai_user_dengji_lay://等级
                // Opens WoDeDengJi_Activity; the level is not edited on this screen.
                gotoActivityHaveAnimation(WoDeDengJi_Activity.class, false, true);
                break;
            default:
                break;
        }
    }


    /**
     * Drives the avatar chain (camera or gallery, then crop, then upload) and takes the edited
     * nickname back from request 600.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled camera, gallery, crop or nickname screen changes nothing.
        if (resultCode != RESULT_CANCELED) {
            if (requestCode == 100) {
                startPhotoZoom(Uri.fromFile(photo));
            } else if (requestCode == 200) {
                // data.getData() is the Uri of the picked image, passed straight to the crop
                // screen.
                startPhotoZoom(data.getData());
            } else if (requestCode == 300) {
                // The crop was requested with return-data, so the 150x150 bitmap arrives as the
                // "data" extra rather than as a file.
                Bundle extras = data.getExtras();
                if (extras != null) {
                    Bitmap bm = extras.getParcelable("data");
                    // A new file name is made so the cropped JPEG does not overwrite the camera
                    // original. Its path is also saved as a preference under userimg_path.
                    photo = new File(FileUtil.IMAGES_PATH + "/" + FileUtil.createImageFileName());
                    savePreferenceString("userimg_path", photo.getAbsolutePath());
                    FileOutputStream fos;
                    try {
                        fos = new FileOutputStream(photo);
                        // Written as a JPEG at quality 100. A write failure is only logged, and
                        // the upload still reads the same file.
                        bm.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                        fos.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    usre_img.setImageBitmap(bm);
                    // The same bitmap is encoded again into memory so that userimg can be cached
                    // in userdata once the upload succeeds.
                    ByteArrayOutputStream bos = new ByteArrayOutputStream();
                    bm.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                    userimg = bos.toByteArray();
                    // Also updates the static avatar view of WoDe__Fragment before the upload
                    // finishes.
                    WoDe__Fragment.userImg.setImageBitmap(bm);
                    new updata_photo().execute();
                }
            } else if (requestCode == 600 || resultCode == 600) {
                Bundle bundle2 = data.getExtras();
                String name = bundle2.getString("name");
                name_tv.setText(name);
                userdata.setNickname(name);
            }
        }
    }

    /**
     * Asks the CROP action for a square crop: aspect 1:1, output 150x150 pixels, with the bitmap
     * returned in the result. The reply comes back as request 300.
     */
    public void startPhotoZoom(Uri uri) {

        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 150);
        intent.putExtra("outputY", 150);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, 300);
    }

    /**
     * 城市选择
     */
    private View dialogm() {
        // Builds the province, city and county wheels. Each listener rebuilds the wheel below it
        // where needed, then recomputes cityTxt and cityTxt2 from all three positions, so the text
        // matches what the wheels show.
        View contentView = LayoutInflater.from(GeRenZiLiaoXiuGai_Activity.this).inflate(
                R.layout.wheelcity_cities_layout, null);
        country = (WheelView) contentView.findViewById(R.id.wheelcity_country);
        country.setVisibleItems(3);
        country.setViewAdapter(new CountryAdapter(this));
        String cities[][] = AddressData.CITIES;
        String ccities[][][] = AddressData.COUNTIES;

        city = (WheelView) contentView.findViewById(R.id.wheelcity_city);
        // The city and county wheels get their adapters only when a wheel above them changes.
        city.setVisibleItems(0);
        ccity = (WheelView) contentView.findViewById(R.id.wheelcity_ccity);
        ccity.setVisibleItems(0);

        country.addChangingListener(new OnWheelChangedListener() {

            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // A new province loads its city list and resets the city wheel to its first item.
                updateCities(city, cities, newValue);
                cityTxt = AddressData.PROVINCES[country.getCurrentItem()] + " | "
                        + AddressData.CITIES[country.getCurrentItem()][city.getCurrentItem()] + " | "
                        + AddressData.COUNTIES[country.getCurrentItem()][city.getCurrentItem()][ccity.getCurrentItem()];
                cityTxt2 = AddressData.PROVINCES[country.getCurrentItem()] + "  "
                        + AddressData.CITIES[country.getCurrentItem()][city.getCurrentItem()];
            }
        });

        city.addChangingListener(new OnWheelChangedListener() {

            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // A new city loads the county list for the current province and city and resets
                // the county wheel to its first item.
                updatecCities(ccity, ccities, country.getCurrentItem(), newValue);
                cityTxt = AddressData.PROVINCES[country.getCurrentItem()] + " | "
                        + AddressData.CITIES[country.getCurrentItem()][city.getCurrentItem()] + " | "
                        + AddressData.COUNTIES[country.getCurrentItem()][city.getCurrentItem()][ccity.getCurrentItem()];
                cityTxt2 = AddressData.PROVINCES[country.getCurrentItem()] + "  "
                        + AddressData.CITIES[country.getCurrentItem()][city.getCurrentItem()];
            }
        });
        ccity.addChangingListener(new OnWheelChangedListener() {

            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                cityTxt = AddressData.PROVINCES[country.getCurrentItem()] + " | "
                        + AddressData.CITIES[country.getCurrentItem()][city.getCurrentItem()] + " | "
                        + AddressData.COUNTIES[country.getCurrentItem()][city.getCurrentItem()][ccity.getCurrentItem()];
                cityTxt2 = AddressData.PROVINCES[country.getCurrentItem()] + "  "
                        + AddressData.CITIES[country.getCurrentItem()][city.getCurrentItem()];
            }
        });
        // Each wheel starts at position 1, past the entry that the save check treats as not
        // chosen.
        country.setCurrentItem(1);
        city.setCurrentItem(1);
        ccity.setCurrentItem(1);
        return contentView;
    }

    /**
     * 城市
     *
     * @param city
     * @param cities
     * @param index
     */
    @SuppressLint("InflateParams")
    private void updateCities(WheelView city, String cities[][], int index) {
        // cities[index] is the city list of province number index.
        ArrayWheelAdapter<String> adapter = new ArrayWheelAdapter<String>(this, cities[index]);
        adapter.setTextSize(18);
        city.setViewAdapter(adapter);
        city.setCurrentItem(0);
    }

    /**
     * 县
     *
     * @param city
     * @param ccities
     * @param p
     * @param c
     */
    @SuppressLint("InflateParams")
    private void updatecCities(WheelView city, String ccities[][][], int p, int c) {
        // ccities[p][c] lists the counties of city c in province p.
        ArrayWheelAdapter<String> adapter = new ArrayWheelAdapter<String>(this, ccities[p][c]);
        adapter.setTextSize(18);
        city.setViewAdapter(adapter);
        city.setCurrentItem(0);
    }

    /**
     * Adapter for countries
     */
    private class CountryAdapter extends AbstractWheelTextAdapter {
        // Countries names
        private String countries[] = AddressData.PROVINCES;

        /**
         * Constructor
         */
        protected CountryAdapter(Context context) {
            // Each item uses the wheelcity_country_layout view and writes its text into the view
            // with id wheelcity_country_name.
            super(context, R.layout.wheelcity_country_layout, 0);
            setItemTextResource(R.id.wheelcity_country_name);
        }

        @Override
        public View getItem(int index, View cachedView, ViewGroup parent) {
            View view = super.getItem(index, cachedView, parent);
            return view;
        }

        @Override
        public int getItemsCount() {
            // One item for each entry of AddressData.PROVINCES, in the same order the save code
            // uses to index PROVINCES.
            return countries.length;
        }

        @Override
        protected CharSequence getItemText(int index) {
            return countries[index];
        }
    }

    /**
     * Prevents overlapping fetches. It is set when a fetch starts and cleared by the handler once
     * the worker posts any code.
     */
    boolean GetUniversityListRuning = false;

    /**
     * 获取学校信息,用于选择学校
     */
    @SuppressLint("HandlerLeak")
    private void GetUniversityListdata() {
        if (!GetUniversityListRuning) {
            GetUniversityListRuning = true;//正在运行
            // The Handler is bound to the thread that calls this method, the UI thread here, so
            // the toasts and the flag reset run there. Code 0 needs no work because the worker has
            // already stored the list.
            final Handler handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    // 这里是对返回的结果进行处理的

                    if (msg.what == 0) {

                    } else if (msg.what == 1) {
                        Toast.makeText(GeRenZiLiaoXiuGai_Activity.this, "服务器返回失败,请重试", Toast.LENGTH_SHORT).show();
                    } else if (msg.what == 2) {
                        Toast.makeText(GeRenZiLiaoXiuGai_Activity.this, "请求服务器失败,请重试", Toast.LENGTH_SHORT).show();
                    } else if (msg.what == 3) {
                        Toast.makeText(GeRenZiLiaoXiuGai_Activity.this, "网络异常,请重试", Toast.LENGTH_SHORT).show();
                    }
                    GetUniversityListRuning = false;//运行完毕

                }
            };
            Thread thread = new Thread() {

                @Override
                public void run() {
                    if (NetworkUtils.isConn(GeRenZiLiaoXiuGai_Activity.this)) {
                        String path = null;
                        try {
                            path = UrlUtils.GetUniversityList_URL;
                            // UniversityList is assigned from the worker thread. An exception
                            // leaves it unchanged, so code 2 is posted only if it is still null.
                            UniversityList = GetUniversityList.GetUniversityListInfos(path);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (UniversityList != null) {// 获取成功
                            if (UniversityList != null) {

                                handler.sendEmptyMessage(0);
                            }
                        } else {
                            handler.sendEmptyMessage(2);// 请求服务器失败
                        }
                    } else {
                        handler.sendEmptyMessage(3);// 网络异常
                    }
                }
            };
            // The anonymous Thread is used only as a Runnable, wrapped in a new Thread and
            // started.
            new Thread(thread).start();
        }
    }

    /**
     * 学院选择
     */
    public void show2() {
        // Splits the chosen school's academy string with StringUtils.subString. The picked name is
        // shown, kept in xueyuan_str and sent as "academy".
        List<String> list2 = new ArrayList<String>();
        UniversityBean data = UniversityList.get(academyNames_index);
        String Str = data.getAcademyNames();
        final String[] AcademyNames = StringUtils.subString(Str);
        AlertDialog.Builder builder2 = new AlertDialog.Builder(this);
        builder2.setTitle("选择学院");
        // 设置参数
        builder2.setItems(AcademyNames, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                showToast(AcademyNames[which]);
                xueyuan_tv.setText(AcademyNames[which]);
                xueyuan_str = AcademyNames[which];
                // 上传信息
                Map<String, String> MyMap = new HashMap<String, String>();
                MyMap.put("unionId", userdata.getUnionId());
                MyMap.put("academy", AcademyNames[which]);
                System.out.println("更新的资料是：academy=" + AcademyNames[which]);

                UpUserInfo(userdata, MyMap);

            }
        });
        builder2.show();
    }

    /**
     * 学校选择
     */
    public void show1() {
        // Names are copied in list order, so a dialog position is also the school's index in
        // UniversityList.
        List<String> list = new ArrayList<String>();
        for (int i = 0; i < UniversityList.size(); i++) {
            UniversityBean data = UniversityList.get(i);
            String name = data.getName();
            list.add(name);
        }
        String[] items2 = new String[list.size()];
        list.toArray(items2);
        AlertDialog.Builder builder2 = new AlertDialog.Builder(this);
        builder2.setTitle("选择学校");
        // 设置参数
        builder2.setItems(items2, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                showToast(list.get(which));
                // Stored before the upload result is known, so the academy list follows the school
                // shown on screen.
                academyNames_index = which;// 学院代号
                xuexiao_tv.setText(list.get(which));
                xuexiao_str = list.get(which);
                // 上传信息
                Map<String, String> MyMap = new HashMap<String, String>();
                MyMap.put("unionId", userdata.getUnionId());
                MyMap.put("university", list.get(which));
                System.out.println("更新的资料是：university=" + list.get(which));

                UpUserInfo(userdata, MyMap);
            }
        });
        builder2.show();
    }

    /**
     * Sends one field update, keyed by unionId, on a worker thread. On success the handler copies
     * every cached *_str field set so far into userdata and saves it locally, so each picker must store its
     * own *_str value before calling this. While a request is still in flight, further calls
     * return at once and their map is never sent.
     */
    boolean UpUserInfoRuning = false;

    /**
     * 上传用户资料，成功后保存到本地
     */
    public void UpUserInfo(final User userdata, final Map<String, String> MyMap) {
        // The flag is read and set here and cleared in handleMessage. A call made while it is set
        // drops its map.
        if (!UpUserInfoRuning) {
            UpUserInfoRuning = true;//正在运行
            final Handler handler = new Handler() {

                @Override
                public void handleMessage(Message msg) {
                    // 这里是对返回的结果进行处理的
                    if (msg.what == 0) {// 更新成功
                        // Codes posted by the worker below are 0 for a reply whose msg is "ok", 1 for
                        // any other reply, 2 for a null result or an exception, and 3 when there is
                        // no connection. Every code clears the running flag at the end.
                        if (sex_str != null) userdata.setSex(sex_str);
                        if (shengri_str != null) userdata.setBirthDay(shengri_str);
                        if (sheng_str != null) userdata.setProvince(sheng_str);
                        if (shi_str != null) userdata.setCity(shi_str);
                        if (xueyuan_str != null) userdata.setAcademy(xueyuan_str);
                        if (xuexiao_str != null) userdata.setUniversity(xuexiao_str);
                        if (ruxuenianfen_str != null) userdata.setAdmissionTime(ruxuenianfen_str);
                        ShardUtil.saveUserInfo(GeRenZiLiaoXiuGai_Activity.this, userdata);

                    } else if (msg.what == 1) {
                        Toast.makeText(GeRenZiLiaoXiuGai_Activity.this, "服务器返回失败,请重试", Toast.LENGTH_SHORT).show();
                    } else if (msg.what == 2) {
                        Toast.makeText(GeRenZiLiaoXiuGai_Activity.this, "请求服务器失败,请重试", Toast.LENGTH_SHORT).show();
                    } else if (msg.what == 3) {
                        Toast.makeText(GeRenZiLiaoXiuGai_Activity.this, "网络异常,请重试", Toast.LENGTH_SHORT).show();
                    }
                    UpUserInfoRuning = false;//运行完毕

                }
            };
            Thread thread = new Thread() {

                @Override
                public void run() {

                    if (NetworkUtils.isConn(GeRenZiLiaoXiuGai_Activity.this)) {
                        String path = null;
                        boolean ok = false;
                        try {
                            path = UrlUtils.UpdataUserInfo_URL;
                            // UpdataUserInfos sends MyMap to the update URL. Success needs a JSON
                            // reply whose msg is "ok"; a parse error leaves ok false.
                            result = UpdataUserInfo.UpdataUserInfos(path, MyMap);
                            ok = "ok".equals(new JSONObject(result).getString("msg"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // A reply that is not ok posts 1, and a null reply posts 2.
                        if (result != null) {// 获取成功
                            if (ok) {

                                handler.sendEmptyMessage(0);
                            } else {
                                handler.sendEmptyMessage(1);// 服务器返回失败
                            }
                        } else {
                            handler.sendEmptyMessage(2);// 请求服务器失败
                        }
                    } else {
                        handler.sendEmptyMessage(3);// 网络异常
                    }

                }
            };
            new Thread(thread).start();
        }
    }


    /**
     * Uploads the photo file, using userdata's id as text, while a progress dialog is shown. The
     * server reply decides whether the avatar bytes are cached.
     */
    private class updata_photo extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            pd = new ProgressDialog(GeRenZiLiaoXiuGai_Activity.this);
            pd.setMessage("正在上传头像...");
            pd.show();
        }

        @Override
        protected String doInBackground(String... params) {
            String s = null;
            // 上传图片到服务器
            s = (UpLoadPhoto.upLoadFile(userdata.getId() + "", UrlUtils.Updata_photo_URL, photo));

            return s;
        }

        @Override
        protected void onPostExecute(String s) {
            pd.dismiss();
            if (s != null) {
                // Only the exact text 头像上传失败 counts as failure. Any other non-null reply caches
                // userimg in userdata and saves it, and a null reply just closes the dialog.
                if (s.equals("头像上传失败")) {
                    Toast.makeText(GeRenZiLiaoXiuGai_Activity.this, "头像上传失败！", Toast.LENGTH_SHORT).show();
                } else {
                    userdata.setImgdata(userimg);
                    ShardUtil.saveUserInfo(GeRenZiLiaoXiuGai_Activity.this, userdata);
                    Toast.makeText(GeRenZiLiaoXiuGai_Activity.this, "头像上传成功！", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

}
