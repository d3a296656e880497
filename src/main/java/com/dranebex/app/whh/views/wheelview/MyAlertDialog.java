/*
 * Builds a centred dialog from the toast_view_alertdialog layout through chained calls. builder()
 * must come first: it inflates the layout, hides every part and creates the Dialog. setTitle,
 * setMsg, setView and the two button setters then reveal the parts they fill. show() chooses the
 * button layout from which button setters were called, adds a default positive button if neither
 * was, and shows the dialog.
 */
package com.dranebex.app.whh.views.wheelview;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dranebex.app.whh.R;

/**
 * 居中的提示对话框：标题、内容或自定义控件（如滚轮），一到两个按钮；按钮先执行监听再关闭对话框。
 */
public class MyAlertDialog {
	private Context context;
	private Dialog dialog;
	private LinearLayout lLayout_bg;
	private TextView txt_title;
	private TextView txt_msg;
	private LinearLayout dialog_Group;
	private Button btn_neg;
	private Button btn_pos;
	private ImageView img_line;
	/**
	 * Set by the button setters and read by setLayout to choose single or paired button
	 * backgrounds.
	 */
	private boolean showPosBtn = false;
	private boolean showNegBtn = false;

	public MyAlertDialog(Context context) {
		this.context = context;
	}

	/**
	 * Every other method uses the views and Dialog assigned here, so this must be called before
	 * any of them.
	 */
	public MyAlertDialog builder() {
		View view = LayoutInflater.from(context).inflate(
				R.layout.toast_view_alertdialog, null);
		lLayout_bg = (LinearLayout) view.findViewById(R.id.lLayout_bg);
		txt_title = (TextView) view.findViewById(R.id.txt_title);
		txt_title.setVisibility(View.GONE);
		txt_msg = (TextView) view.findViewById(R.id.txt_msg);
		txt_msg.setVisibility(View.GONE);
		dialog_Group = (LinearLayout) view.findViewById(R.id.dialog_Group);
		dialog_Group.setVisibility(View.GONE);
		btn_neg = (Button) view.findViewById(R.id.btn_neg);
		btn_neg.setVisibility(View.GONE);
		btn_pos = (Button) view.findViewById(R.id.btn_pos);
		btn_pos.setVisibility(View.GONE);
		img_line = (ImageView) view.findViewById(R.id.img_line);
		img_line.setVisibility(View.GONE);

		dialog = new Dialog(context, R.style.AlertDialogStyle);
		dialog.setContentView(view);
		// 对话框宽度为屏幕宽的 85%
		lLayout_bg.setLayoutParams(new FrameLayout.LayoutParams((int) (context
				.getResources().getDisplayMetrics().widthPixels * 0.85),
				FrameLayout.LayoutParams.WRAP_CONTENT));
		return this;
	}

	public MyAlertDialog setTitle(String title) {
		txt_title.setVisibility(View.VISIBLE);
		txt_title.setText(title);
		return this;
	}

	public MyAlertDialog setMsg(String msg) {
		txt_msg.setVisibility(View.VISIBLE);
		txt_msg.setText(msg);
		return this;
	}

	/** 把自定义控件放进对话框中间 */
	public MyAlertDialog setView(View view) {
		// Replaces any earlier custom view, so the group holds only the latest one.
		dialog_Group.removeAllViews();
		dialog_Group.addView(view);
		dialog_Group.setVisibility(View.VISIBLE);
		return this;
	}

	public MyAlertDialog setPositiveButton(String text, OnClickListener listener) {
		showPosBtn = true;
		bind(btn_pos, text, listener);
		return this;
	}

	public MyAlertDialog setNegativeButton(String text, OnClickListener listener) {
		showNegBtn = true;
		bind(btn_neg, text, listener);
		return this;
	}

	/** 点击按钮先执行 listener，再关闭对话框 */
	private void bind(Button button, String text, final OnClickListener listener) {
		button.setText(text);
		button.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onClick(v);
				}
				// Runs after the listener, so a listener cannot keep the dialog open. A null
				// listener just closes it.
				dialog.dismiss();
			}
		});
	}

	/** 按已设置的按钮决定显示一个还是两个按钮；都没设置时显示“确定” */
	private void setLayout() {
		if (!showPosBtn && !showNegBtn) {
			// This call sets showPosBtn, so the single-button branch below shows the default
			// button.
			setPositiveButton("确定", null);
		}
		if (showPosBtn && showNegBtn) {
			// With both buttons set, they get left and right backgrounds and the divider between
			// them is shown.
			btn_pos.setVisibility(View.VISIBLE);
			btn_pos.setBackgroundResource(R.drawable.alertdialog_right_selector);
			btn_neg.setVisibility(View.VISIBLE);
			btn_neg.setBackgroundResource(R.drawable.alertdialog_left_selector);
			img_line.setVisibility(View.VISIBLE);
		} else if (showPosBtn) {
			btn_pos.setVisibility(View.VISIBLE);
			btn_pos.setBackgroundResource(R.drawable.alertdialog_single_selector);
		} else {
			// Reached only when just the negative button was set.
			btn_neg.setVisibility(View.VISIBLE);
			btn_neg.setBackgroundResource(R.drawable.alertdialog_single_selector);
		}
	}

	public void show() {
		// The button layout is applied at show time, so the setters may be called in any order
		// before this.
		setLayout();
		dialog.show();
	}
}
