/*
 * Shows the friends of the logged-in Weibo user for an @-mention and returns the chosen name to
 * the caller as "user_name" with RESULT_OK. Friends are loaded page by page with WeiboApi.friends,
 * using a cursor the server returns, and each page is appended when the list scrolls to its end. A
 * search with WeiboApi.atUsers replaces the list with its results and turns off further paging.
 * Both callbacks parse JSON where they run and then post their changes to the list view, so
 * mFrindInfos, the adapter's backing list, is only changed inside those posted runnables.
 */
package com.alipay.android.shareassist.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.android.shareassist.api.WeiboApi;
import com.alipay.android.shareassist.misc.Oauth2AccessToken;
import com.alipay.android.shareassist.ui.widget.APSearchBar;
import com.alipay.android.shareassist.ui.widget.ScrollMoreListAdapter;
import com.alipay.mobile.framework.app.ui.BaseActivity;
import com.alipay.mobile.framework.app.ui.DialogHelper;
import com.alipay.mobile.share.ui.O;
import com.sunyuan.debounce.lib.DebounceCheck;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WeiboFrindListActivity extends BaseActivity {
	/**
	 * Page size for each friends request. A search asks for up to AT_USER_SEARCH_COUNT matches in
	 * one call.
	 */
	private static int FRIND_REQUEST_COUNT = 20;
	private static int AT_USER_SEARCH_COUNT = 200;

	private View mLoadingView;
	private ListView mFrindListView;
	private APSearchBar mSearchBar;
	private Oauth2AccessToken mAuthToken;
	private FrindListAdapter mAdapter;
	private WeiboApi mWeiboApi;
	private DialogHelper mDialogHelper;

	private final List<FrindInfo> mFrindInfos = new ArrayList<FrindInfo>();
	/**
	 * Server cursor for the next friends page. It is 0 for the first request and is then replaced
	 * by each response's "next_cursor". mHasMore stays true only while that cursor is above 0.
	 */
	private int mCurrentCursor = 0;
	private int mTotalNumber = 0;
	private boolean mHasMore = true;

	public class FrindInfo {
		public String frindName = null;
		public String avatarUrl = null;

		private FrindInfo() {
		}
	}

	public class ViewHold {
		public ImageView avatarIV;
		public TextView userNameTV;

		private ViewHold() {
		}
	}

	public class FrindListAdapter extends ScrollMoreListAdapter {

		public FrindListAdapter(Context context, ListView listView) {
			super(context, listView);
		}

		/**
		 * A position at or past the data count, such as the loading footer row, is ignored. Any
		 * other tap returns that friend's name and closes the screen.
		 */
		@Override
		public void itemClick(AdapterView<?> parent, View view, int position, long id) {
			if (position >= getCount()) {
				return;
			}
			Intent intent = new Intent();
			intent.putExtra("user_name", mFrindInfos.get(position).frindName);
			setResult(Activity.RESULT_OK, intent);
			finish();
		}

		@Override
		public int getCount() {
			return mFrindInfos.size();
		}

		@Override
		public Object getItem(int position) {
			return mFrindInfos.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getItemView(int position, View convertView, ViewGroup parent) {
			// A new row view gets a ViewHold stored in its tag, and a reused row reads it back.
			// The avatar is hidden on every row, so only the name is shown.
			FrindInfo frindInfo = mFrindInfos.get(position);
			ViewHold viewHold;
			if (convertView == null) {
				convertView = LayoutInflater.from(WeiboFrindListActivity.this).inflate(
						O.layout.ap_friend_item_view, null);
				viewHold = new ViewHold();
				viewHold.avatarIV = (ImageView) convertView.findViewById(O.id.avatar_iv);
				viewHold.userNameTV = (TextView) convertView.findViewById(O.id.usename_tv);
				convertView.setTag(viewHold);
			} else {
				viewHold = (ViewHold) convertView.getTag();
			}

			viewHold.avatarIV.setVisibility(View.GONE);
			TextView userNameTextView = (TextView) convertView.findViewById(O.id.usename_tv);
			userNameTextView.setText(frindInfo.frindName);

			return convertView;
		}

		@Override
		public View getLoadingView() {
			return mLoadingView;
		}

		@Override
		public View getFailView() {
			return null;
		}

		@Override
		public boolean hasMore() {
			return mHasMore;
		}

		@Override
		public void onRetry() {
		}

		@Override
		public void onMore() {
			// Loads the next friends page from mCurrentCursor.
			searchFriends();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(O.layout.ap_weibo_friend_list);

		mSearchBar = (APSearchBar) findViewById(O.id.at_urer_search_bar);
		mLoadingView = LayoutInflater.from(this).inflate(O.layout.ap_footview_more_loading, null);
		mFrindListView = (ListView) findViewById(O.id.frind_list);
		mWeiboApi = new WeiboApi();
		mAdapter = new FrindListAdapter(this, mFrindListView);
		mFrindListView.setAdapter(mAdapter);
		mFrindListView.setOnItemClickListener(mAdapter);
		// The token is passed in by WeiboEditActivity. Without it, or without a user id,
		// searchFriends returns and the list stays empty.
		mAuthToken = (Oauth2AccessToken) getIntent().getSerializableExtra("weibo_token");
		mDialogHelper = new DialogHelper(this);

		mSearchBar.getmSearchBarButton().setOnClickListener(new View.OnClickListener() {
            private DebounceCheck debounceCheck;

			@Override
			public void onClick(View v) {
				if (debounceCheck == null) {
					debounceCheck = new DebounceCheck();
				}
				if (debounceCheck.isShake()) {
					return;
				}
			    searchAtUser();
			}
		});
		// The first friends page is requested as soon as the screen opens.
		searchFriends();
	}

	private void searchAtUser() {
	    String searchTitle = mSearchBar.getmSearchBarInputBox().getEditableText().toString();
	    // The box text is sent as the query as is, even when it is empty.
	    mWeiboApi.atUsers(searchTitle, AT_USER_SEARCH_COUNT, new WeiboApi.RequestListener() {
            @Override
            public void onComplete(String response) {
                mDialogHelper.dismissProgressDialog();
                final List<FrindInfo> results = new ArrayList<FrindInfo>();
                // Paging is switched off because search results replace the friends list rather
                // than extend it.
                mHasMore = false;

                try {
                    // A JSON array of objects is expected, and the name is read from "nickname"
                    // ("" if missing). If parsing fails partway, the entries read so far are kept
                    // and still replace the list.
                    JSONArray allFrindInfos = new JSONArray(response);
                    for (int i = 0; i < allFrindInfos.length(); i++) {
                        JSONObject info = allFrindInfos.getJSONObject(i);
                        FrindInfo frindInfo = WeiboFrindListActivity.this.new FrindInfo();
                        frindInfo.frindName = info.optString("nickname");
                        frindInfo.avatarUrl = null;
                        results.add(frindInfo);
                    }
                }
                catch (JSONException e) {
                }

                mFrindListView.post(new Runnable() {
                    @Override
                    public void run() {
                        // Clearing first means the search results are shown on their own, without
                        // the friends already loaded.
                        mFrindInfos.clear();
                        mFrindInfos.addAll(results);
                        mAdapter.getMoreFinish(true);
                        mAdapter.notifyDataSetChanged();
                    }
                });
            }

            @Override
            public void onException(Exception e) {
                mDialogHelper.dismissProgressDialog();
            }
	    });
	}

	private void searchFriends() {
	    // The user id must be a decimal number, because Long.parseLong throws on any other text.
	    if (mAuthToken == null || TextUtils.isEmpty(mAuthToken.getUserId())) {
	        return;
	    }
		mWeiboApi.friends(Long.parseLong(mAuthToken.getUserId()), FRIND_REQUEST_COUNT, mCurrentCursor, mAuthToken,
				new WeiboApi.RequestListener() {
					@Override
					public void onComplete(String response) {
						final List<FrindInfo> page = new ArrayList<FrindInfo>();
						try {
							JSONObject allUserInfo = new JSONObject(response);
							JSONArray allFrindInfos = allUserInfo.optJSONArray("users");

							// For example, a next_cursor of "20" makes the next request start at
							// 20, and "0" ends paging. total_number is kept in mTotalNumber.
							mCurrentCursor = Integer.parseInt(allUserInfo.getString("next_cursor"));
							mTotalNumber = Integer.parseInt(allUserInfo.getString("total_number"));
							mHasMore = mCurrentCursor > 0 ? true : false;
							String info = mCurrentCursor + ":" + mTotalNumber;

							for (int i = 0; i < allFrindInfos.length(); i++) {
								JSONObject frindInfo = allFrindInfos.getJSONObject(i);
								FrindInfo temp = WeiboFrindListActivity.this.new FrindInfo();
								// Each user is read from the "users" array. "screen_name" becomes
								// the name that is inserted, and optString gives "" when it is
								// missing.
								temp.frindName = frindInfo.optString("screen_name");
								temp.avatarUrl = frindInfo.optString("avatar_large");
								page.add(temp);
							}
						} catch (JSONException e) {
						}

						mFrindListView.post(new Runnable() {

							@Override
							public void run() {
								// Appends rather than replaces, so each page adds to the rows
								// already shown, and getMoreFinish(true) ends the adapter's
								// loading state.
								mFrindInfos.addAll(page);
								mAdapter.getMoreFinish(true);
								mAdapter.notifyDataSetChanged();
							}
						});
					}

					@Override
					public void onException(Exception e) {
					}
				});
	}
}
