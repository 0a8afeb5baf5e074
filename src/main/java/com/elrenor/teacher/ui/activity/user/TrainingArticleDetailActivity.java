/*
 * Shows a training article in a web view, built from an ArticleDetail passed as an intent extra,
 * with toolbar actions to share it or toggle whether it is collected. A collect tap sends
 * ArticleService a request of type 1 to collect or 2 to uncollect. On success the article's flag
 * and the menu icon change. finish always returns the article, with any updated flag, as an OK
 * result to the caller. Sharing opens the Umeng share board, with this activity as listener.
 */
package com.elrenor.teacher.ui.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import butterknife.BindView;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.elrenor.teacher.R;
import com.elrenor.teacher.model.query.ArticleTypeRequest;
import com.elrenor.teacher.service.ArticleService;
import com.elrenor.teacher.ui.base.BaseActivity;
import com.elrenor.teacher.utils.api.BaseResponse;
import com.elrenor.teacher.utils.api.ResultCallback;
import com.elrenor.teacher.utils.widget.MyWebView;

import java.io.Serializable;

public class TrainingArticleDetailActivity extends BaseActivity implements UMShareListener {
    /**
     * Same key for the incoming extra and the result extra set in finish.
     */
    public static final String EXTRA_ARTICLE_DETAIL = "ArticleDetail";

    @BindView(R.id.web_view)
    MyWebView webView;

    // fields
    ArticleDetail article;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enableTransparentStatusBar();
        showBackButton(true);
        setToolbarTitle("在线培训");
        // Null when the extra is absent; the menu listener then reports items as unhandled.
        article = (ArticleDetail) getIntent().getSerializableExtra(EXTRA_ARTICLE_DETAIL);
        getToolbar().setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(final MenuItem item) {
                boolean handled = true;
                // Without an article no menu action runs and the click is reported unhandled.
                if (article == null) {
                    handled = false;
                } else if (R.id.action_share == item.getItemId()) {
                    share(article.url, article.title, article.summary);
                } else if (R.id.action_collect == item.getItemId()) {
                    final ArticleTypeRequest request = new ArticleTypeRequest();
                    request.setArticleId(article.getArticleId());
                    // Type follows the current flag: collected true sends 2 to uncollect, false
                    // sends 1 to collect.
                    request.setType(article.getCollected()?2:1);
                    showLoading();
                    ArticleService.getInstance(getApplicationContext()).collectArticle(request, new ResultCallback<Void>() {
                        @Override
                        public void onSuccess(BaseResponse<Void> response) {
                            // Uses the type captured at click time, so a type-1 request marks
                            // collected true and a type-2 one marks it false.
                            if (request.getType() == 1) {
                                article.setCollected(true);
                                showToast("收藏成功");
                            } else {
                                article.setCollected(false);
                                showToast("取消收藏");
                            }
                            // Updates the icon directly because onPrepareOptionsMenu only sets it
                            // when the menu is prepared.
                            if (article.collected) {
                                item.setIcon(R.mipmap.img_menu_collect);
                            } else {
                                item.setIcon(R.mipmap.img_menu_not_collect);
                            }
                            hideLoading();
                        }

                        @Override
                        public void onFailure(String errorCode, Throwable err) {
                            // On failure the flag and icon stay unchanged.
                            showToast(err.getMessage());
                            hideLoading();
                        }
                    });
                }
                return handled;
            }
        });
        // Page content comes only from the article's url.
        webView.loadUrl(article.getUrl());
    }

    /**
     * Builds a web-link share with the launcher icon as thumbnail and the article's title and
     * summary, offered on four platforms.
     */
    private void share(String url, String title, String summary) {
        UMImage thumb = new UMImage(TrainingArticleDetailActivity.this, R.mipmap.ic_launcher);
        UMWeb web = new UMWeb(url);
        web.setThumb(thumb);
        web.setTitle(title);
        web.setDescription(summary);
        ShareAction action = new ShareAction(TrainingArticleDetailActivity.this)
                .withMedia(web)
                .setDisplayList(SHARE_MEDIA.WEIXIN,
                SHARE_MEDIA.WEIXIN_CIRCLE,
                SHARE_MEDIA.QQ,
                SHARE_MEDIA.QZONE)
                .setCallback(TrainingArticleDetailActivity.this);
        ShareBoardConfig boardConfig = new ShareBoardConfig();
        // Hides the share board's page indicator.
        boardConfig.setIndicatorVisibility(false);
        action.open(boardConfig);
    }

    /**
     * Every finish, including back, returns RESULT_OK with the article so the caller can see a
     * changed collected flag.
     */
    @Override
    public void finish() {
        Intent intent = new Intent();
        intent.putExtra(EXTRA_ARTICLE_DETAIL, article);
        setResult(RESULT_OK, intent);
        super.finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_training_article_detail;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.training_article, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Sets the collect icon from the current flag each time the menu is prepared.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem menuItem = menu.findItem(R.id.action_collect);
        if (article.collected) {
            menuItem.setIcon(R.mipmap.img_menu_collect);
        } else {
            menuItem.setIcon(R.mipmap.img_menu_not_collect);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Share start needs no action.
     */
    @Override
    public void onStart(SHARE_MEDIA platform) {

    }

    /**
     * Only a successful share gives feedback; errors and cancels below are ignored.
     */
    @Override
    public void onResult(SHARE_MEDIA platform) {
        showToast("分享成功");
    }

    @Override
    public void onError(SHARE_MEDIA platform, Throwable throwable) {

    }

    @Override
    public void onCancel(SHARE_MEDIA platform) {

    }

    /**
     * Serializable so it can travel in intent extras, both into this activity and back in the
     * result.
     */
    public static class ArticleDetail implements Serializable {
        private String articleId;

        private String url;

        private String title;

        private String summary;

        /**
         * Flipped only by the collect callback's success path.
         */
        private boolean collected;

        public String getArticleId() {
            return articleId;
        }

        public void setArticleId(String articleId) {
            this.articleId = articleId;
        }

        public boolean getCollected() {
            return collected;
        }

        public void setCollected(boolean collected) {
            this.collected = collected;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getSummary() {
            return summary;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }
    }
}
