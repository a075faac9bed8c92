package com.qualalin.voicedrop.activities.tutorial;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dropbox.core.android.Auth;
import com.dropbox.core.v2.users.FullAccount;
import com.github.paolorotolo.appintro.ISlidePolicy;
import com.qualalin.voicedrop.R;
import com.qualalin.voicedrop.models.DropboxIntegration;
import com.qualalin.voicedrop.c.AccountLoadTask;
import com.qualalin.voicedrop.c.AppSettings;
import com.qualalin.voicedrop.c.DropboxClients;

import java.util.List;

/**
 * Slide that links a Dropbox account. isPolicyRespected() lets the user leave only once integration is set, either
 * from stored data in onCreateView or after a successful account load.
 */
public class DropboxSlide extends Fragment implements ISlidePolicy {
	@BindView(R.id.ok_btn)
	Button okBtn;
	@BindView(R.id.dropbox_info_text)
	TextView infoText;
	@BindView(R.id.description)
	TextView description;

	private DropboxIntegration integration;

	@OnClick(R.id.ok_btn)
	protected void getPermissions() {
		// With a token already present, the account is loaded directly instead of showing the
		// permission dialog again.
		final String accessToken = Auth.getOAuth2Token();
		if (accessToken != null) {
			loadDropboxAccount(accessToken);
		} else {
			android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(getActivity());
			builder.setTitle(R.string.dropbox_allow_title);
			builder.setMessage(R.string.dropbox_allow_text);
			builder.setPositiveButton(R.string.ok, DropboxSlideDialogClickListener.create(this));
			builder.show();
		}
	}

	/**
	 * Starts the Dropbox OAuth flow. The resulting token is read through Auth.getOAuth2Token in
	 * onResume() and getPermissions.
	 */
	void startOAuthLogin(DialogInterface dialog, int which) {
		Auth.startOAuth2Authentication(getActivity(), getString(R.string.dropbox_app_key));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.tutorial_dropbox_slide, container, false);
		ButterKnife.bind(this, view);

		// Only the first stored integration is used. With none stored, the OK button stays visible
		// and integration stays null.
		List<DropboxIntegration> obtainedIntegrations = com.orm.SugarRecord.listAll(DropboxIntegration.class);
		if (!obtainedIntegrations.isEmpty()) {
			integration = obtainedIntegrations.get(0);

			okBtn.setVisibility(View.GONE);
			infoText.setVisibility(View.VISIBLE);
			description.setText(getString(R.string.logged_in_as, integration.getEmail()));
		}

		return view;
	}

	@Override
	public void onResume() {
		super.onResume();

		Log.d("DropboxSlide", "we have no dropboxIntegration");
		String accessToken = Auth.getOAuth2Token();

		if (accessToken != null) {
			Log.d("DropboxSlide", "got dropbox token");

			// A token can remain after the user removed Dropbox. In that case the account is not
			// reloaded, so integration stays unset. Once integration is set, it is not loaded again.
			if (AppSettings.getInstance().isUserDeletedDropbox()) {
				Log.d("DropboxSlide", "we have dropbox token, but user deleted dropbox, so we don't load user data now");
			} else if (integration == null) {
				loadDropboxAccount(accessToken);
			}
		} else {
			Log.d("DropboxSlide", "we also have no dropbox token");
		}
	}


	private void loadDropboxAccount(String accessToken) {
		// The client must be initialised here, before getClient() is read below.
		DropboxClients.init(accessToken);

		final ProgressDialog progress = new ProgressDialog(getActivity());
		progress.setMessage("Setup Dropbox");
		progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progress.show();

		// The load runs asynchronously, and the views are updated only inside the success
		// callback.
		new AccountLoadTask(DropboxClients.getClient(), new AccountLoadTask.AccountCallback() {
			@Override
			public void onSuccess(FullAccount fullAccount) {
				AppSettings.getInstance().setDropboxMail(fullAccount.getEmail());

				// Setting integration lets isPolicyRespected() pass. The saved copy is what onCreateView finds on
				// the next visit.
				integration = new DropboxIntegration("Dropbox", fullAccount.getEmail(), fullAccount.getName().getDisplayName(), accessToken, true);
				com.orm.SugarRecord.save(integration);


				okBtn.setVisibility(View.GONE);
				infoText.setVisibility(View.VISIBLE);
				description.setText(getString(R.string.logged_in_as, fullAccount.getEmail()));
				progress.cancel();
			}

			@Override
			public void onError(Exception e) {
				Log.e(getClass().getName(), "Failed to get account details.", e);
				progress.cancel();
			}
		}).execute();
	}

	@Override
	public boolean isPolicyRespected() {
		return integration != null;
	}

	@Override
	public void onUserIllegallyRequestedNextPage() {
		// Shown when the user tries to leave before an account is linked.
		Toast.makeText(getActivity(), "Setup your Dropbox account first", Toast.LENGTH_SHORT).show();
	}
}
