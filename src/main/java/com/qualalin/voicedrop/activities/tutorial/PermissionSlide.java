/*
 * Tutorial slide that asks for storage write and audio recording permission through RxPermissions
 * and blocks advancing until both are held. permissionsGranted starts from the live grant state in
 * onCreateView and is then updated by request results: the OK button's request reports through
 * onPermissionResult, and a blocked attempt to move on issues the same request again. On success
 * the button is hidden and thanks text replaces the prompt.
 */
package com.qualalin.voicedrop.activities.tutorial;

import android.Manifest;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.paolorotolo.appintro.ISlidePolicy;
import com.qualalin.voicedrop.R;
import com.tbruyelle.rxpermissions.RxPermissions;

/**
 * Slide for storage and recording permission. isPolicyRespected() lets the user move on only once
 * permissionsGranted is true.
 */
public class PermissionSlide extends Fragment implements ISlidePolicy {
	@BindView(R.id.ok_btn)
	protected Button okBtn;
	@BindView(R.id.title)
	protected TextView title;
	@BindView(R.id.description)
	protected TextView description;

	/**
	 * Read by isPolicyRespected(); stays false until onCreateView or a request result shows both
	 * permissions are held.
	 */
	boolean permissionsGranted = false;

	@OnClick(R.id.ok_btn)
	protected void getPermissions() {
		// RxPermissions emits one Boolean for the combined request, true only when every listed
		// permission is granted, so a partial grant counts as failure.
		RxPermissions.getInstance(getActivity().getApplicationContext())
				.request(Manifest.permission.WRITE_EXTERNAL_STORAGE,
						Manifest.permission.RECORD_AUDIO)
				.subscribe(PermissionSlideResultCallback.create(this), PermissionSlideErrorCallback.getInstance());
	}

	void onPermissionResult(Boolean success) {
		if (success) {
			Toast.makeText(getActivity().getApplicationContext(), "Permission granted", Toast.LENGTH_SHORT).show();
			permissionsGranted = true;

			okBtn.setVisibility(View.GONE);
			title.setText(getString(R.string.thanks));
			description.setText(getString(R.string.we_got_all_permissions));
		} else {
			Toast.makeText(getActivity().getApplicationContext(), "Permission not granted", Toast.LENGTH_SHORT).show();
			// A refusal resets the flag, so a slide that passed earlier is blocked again after a
			// later denial.
			permissionsGranted = false;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.tutorial_permission_slide, container, false);
		ButterKnife.bind(this, view);

		// Reads the live grant state, so a slide recreated after both permissions were granted is
		// passable without a new request.
		permissionsGranted = RxPermissions.getInstance(getActivity()).isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE) &&
				RxPermissions.getInstance(getActivity()).isGranted(Manifest.permission.RECORD_AUDIO);

		return view;
	}

	@Override
	public boolean isPolicyRespected() {
		return permissionsGranted;
	}

	@Override
	public void onUserIllegallyRequestedNextPage() {
		RxPermissions.getInstance(getActivity())
				.request(Manifest.permission.WRITE_EXTERNAL_STORAGE,
						Manifest.permission.RECORD_AUDIO)
				.subscribe(PermissionSlideCallback.create(this), ErrorLogger.getInstance());
	}

	void updatePermissionState(Boolean allGranted) {
		if (allGranted) {
			permissionsGranted = true;

			okBtn.setVisibility(View.GONE);
			title.setText(getString(R.string.thanks));
			description.setText(getString(R.string.we_got_all_permissions));
		} else {
			permissionsGranted = false;
		}
	}
}
