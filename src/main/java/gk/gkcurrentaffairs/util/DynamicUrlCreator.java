/*
 * Builds Firebase short dynamic links for PDFs and update articles, shares them through Android
 * send intents, and routes incoming deep links back into the app. The sharing methods pass query
 * parameters to the base class generate and get the link back through a DynamicUrlCallback;
 * onBuildDeepLink is the override that shortens a long link with Firebase. The article path then
 * shortens a second, web URL in slugLinkShare before sharing both links together. showProgress
 * pairs start and stop calls on an optional Response.Progress listener and otherwise uses a
 * blocking dialog; received links are read in onDeepLinkIntentFilter and dispatched by
 * openActivity on their action_type parameter.
 */
package gk.gkcurrentaffairs.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.dynamiclinks.DynamicLink;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;
import com.google.firebase.dynamiclinks.ShortDynamicLink;
import com.google.gson.reflect.TypeToken;
import com.helper.callback.Response;
import com.helper.util.BaseDynamicUrlCreator;
import com.helper.util.BaseUtil;
import com.pdfviewer.model.PDFModel;
import com.pdfviewer.util.PDFDynamicShare;

import java.util.HashMap;
import java.util.Map;

public class DynamicUrlCreator extends BaseDynamicUrlCreator {

	/**
	 * Used both as the query parameter name for an article id and as a plain substring test in
	 * openActivity.
	 */
	public static final String ID = "id";
	public static final String TYPE_UPDATES_ARTICLE = "updates_article";
	/**
	 * When null, showProgress falls back to the BaseUtil dialog, so a listener has to be set
	 * before a share starts for it to receive the calls.
	 */
	private Response.Progress progressListener;

	public DynamicUrlCreator(Context context) {
		super(context);
	}

	/**
	 * Fallback link that sharePdf shares when link generation fails, so the user still gets
	 * something to send.
	 */
	private String getPlayStoreLink() {
		return "http://play.google.com/store/apps/details?id=" + context.getPackageName();
	}

	/**
	 * Rebuilds the article's web URL with params as its query string: for id 42 the path ends in
	 * /update/42, followed by the id, catId and action_type entries in HashMap iteration order,
	 * which is not fixed.
	 */
	private String getSlugUrl(Activity activity, HashMap<String, String> params, int id)
	{
		Uri base = Uri.parse("https://www.studyportal.example/update/"+id);
		Uri.Builder builder = new Uri.Builder()
				.scheme(base.getScheme())
				.authority(base.getAuthority());

		// Segments are appended one by one so the builder encodes each of them.
		for (String segment: base.getPathSegments())
			builder.appendPath(segment);

		for (Map.Entry<String, String> entry: params.entrySet())
			builder.appendQueryParameter(entry.getKey(), entry.getValue());

		return builder.build().toString();
	}

	/**
	 * Routes a received deep link: action_type pdf goes to PDFDynamicShare, updates_article opens
	 * the daily update whose id is in the id parameter, and every other link, including one with
	 * no action_type, goes to AppUrlHandler. Any exception, such as a non-numeric id, is printed
	 * and ends the method.
	 */
	public static void openActivity(Activity activity, Uri uri, String title)
	{
		if (uri == null)
			return;
		try {
			// The contains test checks the whole URL text, so the word anywhere in the link enters
			// this branch; if it is not a real parameter, getQueryParameter yields null, equals
			// throws, and the catch ends the method before AppUrlHandler.
			if (uri.getQueryParameterNames() != null && uri.toString().contains("action_type"))
			{
				if (uri.getQueryParameter("action_type").equals("pdf"))
				{
					PDFDynamicShare.open(activity, uri, title);
					return;
				}
				else if (uri.getQueryParameter("action_type").equals(TYPE_UPDATES_ARTICLE))
				{
					// An updates_article link without an id still returns here, so it never falls
					// through to AppUrlHandler; 0 goes as the third argument.
					if (uri.toString().contains(ID))
						SupportUtil.openDailyUpdatesActivity(activity, Integer.parseInt(uri.getQueryParameter(ID)), 0);
					return;
				}
			}
			AppUrlHandler.handleUrl(uri.toString(), activity);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Shares the title, then the short slug link, then the dynamic link. Nothing happens if the
	 * dynamic link is not a valid URL. With isWhatsApp set, the chooser is limited to the one
	 * package named below.
	 */
	private void shareMeWhatsApp(String mohitContent, String mohitLink, String dynamicUrl, boolean isWhatsApp)
	{
		try {
			if (BaseUtil.isValidUrl(dynamicUrl)) {
				String tempMohitContent = "\n\nDownLoad now: : \n" + dynamicUrl;

				String share = mohitContent + "\n\n" + mohitLink + tempMohitContent;

				Intent i = new Intent(Intent.ACTION_SEND);
				i.putExtra(Intent.EXTRA_TEXT, share);
				i.setType("text/plain");
				// NEW_TASK, here and on the chooser, is needed because the stored Context may not be an
				// Activity.
				i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

				if(isWhatsApp){
					i.setPackage("com.whatsapp");
				}

				context.startActivity(Intent.createChooser(i, "Share With").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
			}
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Only View.VISIBLE starts progress; any other value, GONE or INVISIBLE, stops it.
	 */
	private void showProgress(int value) {
		if (value == View.VISIBLE) {
			if (progressListener != null)
				progressListener.onStartProgressBar();
			else
				BaseUtil.showDialog(context, "Processing, Please wait...", false);
		} else {
			if (progressListener != null)
				progressListener.onStopProgressBar();
			else
				BaseUtil.hideDialog();
		}
	}

	/**
	 * Returns this so the listener can be chained onto the constructor before a share call.
	 */
	public DynamicUrlCreator addProgressListener(Response.Progress progressListener) {
		this.progressListener = progressListener;
		return this;
	}

	@Override
	protected void onBuildDeepLink(Uri uri, int minimumVersion, final Context context, final DynamicUrlCallback callback) {
		// The domain prefix; when empty, the callback gets an error without any network request.
		String dynamicLink = getDynamicUrl();
		if (!TextUtils.isEmpty(dynamicLink)) {
			FirebaseDynamicLinks.getInstance().createDynamicLink()
					.setLongLink(uri)
					.setDomainUriPrefix(dynamicLink)
					.setAndroidParameters(new DynamicLink.AndroidParameters.Builder().setMinimumVersion(minimumVersion).build())
					.buildShortDynamicLink()
					.addOnCompleteListener(new OnCompleteListener<ShortDynamicLink>() {
						@Override
						public void onComplete(@NonNull Task<ShortDynamicLink> task) {
							// Success needs a non-null short link; any other outcome reports an
							// Exception that wraps task.getException().
							if (task.isComplete() && task.isSuccessful() && task.getResult() != null && task.getResult().getShortLink() != null) {
								callback.onDynamicUrlGenerate(task.getResult().getShortLink().toString());
							} else {
								callback.onError(new Exception(task.getException()));
							}
						}
					});
		} else {
			callback.onError(new Exception("Invalid Dynamic Url"));
		}
	}

	@Override
	protected void onDeepLinkIntentFilter(Activity activity) {
		if (activity != null && activity.getIntent() != null) {
			FirebaseDynamicLinks.getInstance().getDynamicLink(activity.getIntent())
					.addOnSuccessListener(activity, new OnSuccessListener<PendingDynamicLinkData>() {
						@Override
						public void onSuccess(PendingDynamicLinkData pendingDynamicLinkData) {
							// Get deep link from result (may be null if no link is found)
							if (resultCallBack != null) {
								Uri deepLink;
								if (pendingDynamicLinkData != null
										&& pendingDynamicLinkData.getLink() != null) {
									deepLink = pendingDynamicLinkData.getLink();
									resultCallBack.onDynamicUrlResult(deepLink,
											EncryptData.decode(deepLink.getQueryParameter("extras")));
								} else {
									resultCallBack.onError(new Exception("Invalid Dynamic Url"));
								}
							}
						}
					})
					.addOnFailureListener(activity, new OnFailureListener() {
						@Override
						public void onFailure(@NonNull Exception e) {
							// Handle error
							if (resultCallBack != null) {
								resultCallBack.onError(e);
							}
						}
					});
		}
	}

	/**
	 * Plain text share with no image attached.
	 */
	public void share(String text) {
		share(text, null);
	}

	/**
	 * An invalid dynamicUrl shares nothing.
	 */
	public void shareLink(String title, String dynamicUrl) {
		if (BaseUtil.isValidUrl(dynamicUrl)) {
			String text = "\nChick here to open : \n" + dynamicUrl;
			share(title + "\n\n" + text, null);
		}
	}

	public void shareMe(String dynamicUrl, Uri uri) {
		if (BaseUtil.isValidUrl(dynamicUrl)) {
			Log.d(DynamicUrlCreator.class.getSimpleName(), dynamicUrl);
			String text = "\nChick here to open : \n" + dynamicUrl;
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.putExtra(Intent.EXTRA_TEXT, text);
			intent.setType("text/plain");
			if (uri != null) {
				intent.putExtra(Intent.EXTRA_STREAM, uri);
				intent.setType("image/*");
			}
  			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(Intent.createChooser(intent, "Share With").setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		}
	}

	/**
	 * Changes the caller's model: the page position is stored and the file path cleared before the
	 * model is turned into JSON for the link. On success the short link is shared, on error the
	 * Play Store link is, so a share sheet opens in both cases.
	 */
	public void sharePdf(PDFModel model, int position, Uri imageUri) {
		model.setOpenPagePosition(position);
		model.setFilePath(null);
		HashMap<String, String> param = new HashMap<>();
		param.put("action_type", "pdf");
		generate(param,
				BaseDynamicUrlCreator.toJson(model, new TypeToken<PDFModel>() {
				}),
				new DynamicUrlCallback() {
					@Override
					public void onDynamicUrlGenerate(String link) {
						if (progressListener != null) {
							progressListener.onStopProgressBar();
						}
						shareMe(link, imageUri);
					}

					@Override
					public void onError(Exception error) {
						if (progressListener != null) {
							progressListener.onStopProgressBar();
						}
						Log.d(DynamicUrlCreator.class.getSimpleName(), "sharePdf:onError" + error.toString());
						shareMe(getPlayStoreLink(), imageUri);
					}
				});
	}

	/**
	 * Two stages: generate builds a dynamic link from params, then slugLinkShare shortens the web
	 * URL from getSlugUrl and shares both. The progress started here is stopped on either
	 * callback; an error at this stage only logs, so nothing is shared.
	 */
	public void shareUpdatesArticleV1(final Activity activity, Integer id, Integer catId, final String behaviorTitle, final boolean isWhatsApp) {
		final HashMap<String, String> params = new HashMap<>();
		// String concatenation turns a null id into the text "null" rather than throwing.
		params.put(ID, "" + id);
		params.put("catId", "" + catId);
		params.put("action_type", TYPE_UPDATES_ARTICLE);

		showProgress(View.VISIBLE);
		generate(params, new DynamicUrlCallback() {
			@Override
			public void onDynamicUrlGenerate(String link) {
				showProgress(View.GONE);
				Log.d(DynamicUrlCreator.class.getSimpleName(), "Url:" + link);
				slugLinkShare(activity, behaviorTitle, link, getSlugUrl(activity, params, id), isWhatsApp);
			}

			@Override
			public void onError(Exception error) {
				showProgress(View.GONE);
				Log.d(DynamicUrlCreator.class.getSimpleName(), "onError:" + error.toString());
			}
		});
	}

	/**
	 * Shortens mBehaviorUrl with the default Android parameters; the listener is tied to the
	 * activity. On failure only a log line is written and nothing is shared; progress is stopped
	 * in either case.
	 */
	public void slugLinkShare(Activity activity, String behaviorTitle, final String dynamicUrl, String mBehaviorUrl, boolean isWhatsApp)
	{
		FirebaseDynamicLinks.getInstance().createDynamicLink()
				.setLongLink(Uri.parse(mBehaviorUrl))
				.setDomainUriPrefix(getDynamicUrl())
				.setAndroidParameters(new DynamicLink.AndroidParameters.Builder().build())
				.buildShortDynamicLink()
				.addOnCompleteListener(activity, new OnCompleteListener<ShortDynamicLink>() {
					@Override
					public void onComplete(@NonNull Task<ShortDynamicLink> task) {
						showProgress(View.GONE);
						if (task.isSuccessful()) {
							Uri shortLink = task.getResult().getShortLink();
							com.helper.util.Logger.e("shortLink : "+shortLink);
							shareMeWhatsApp(behaviorTitle, shortLink.toString(), dynamicUrl, isWhatsApp);
						}
						else
						{
							com.helper.util.Logger.e("testingLinks : Error");
						}
					}
				});
	}

	public void share(String share, Uri imageUri) {
		Intent i = new Intent(Intent.ACTION_SEND);
		i.putExtra(Intent.EXTRA_TEXT, share);
		i.setType("text/plain");
		if (imageUri != null) {
			i.putExtra(Intent.EXTRA_STREAM, imageUri);
			i.setType("image/*");
		}
  		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		context.startActivity(Intent.createChooser(i, "Share With").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
	}
}
