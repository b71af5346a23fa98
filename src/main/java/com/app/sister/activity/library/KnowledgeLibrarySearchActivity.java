/*
 * Search entry screen for the knowledge library, offering suggested tags from
 * KnowledgeLibrarySearchPresenter and a keyword box. Either route opens
 * KnowledgeLibrarySearchResultActivity and passes the chosen text under the key "Tag". initView
 * wires the views and the presenter, initData asks the presenter for tags, and bindSearchTag
 * receives them. The screen finishes itself before it opens the results, so going back from the
 * results skips it.
 */
package com.app.sister.activity.library;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.sister.R;
import com.app.sister.activity.BaseActivity;
import com.app.sister.bean.BaseViewBean;
import com.app.sister.bean.library.KnowledgeSearchTagBean;
import com.app.sister.control.WordWrapViewLibrary;
import com.app.sister.presenter.library.KnowledgeLibrarySearchPresenter;
import com.app.sister.sqldb.DBHelper;
import com.app.sister.util.ActivityUtil;
import com.app.sister.view.library.IKnowledgeLibrarySearchView;

import java.util.List;

public class KnowledgeLibrarySearchActivity extends BaseActivity implements IKnowledgeLibrarySearchView{
    private KnowledgeLibrarySearchActivity mContext;
    KnowledgeLibrarySearchPresenter knowledgeLibrarySearchPresenter;
    /**
     * Holds one inflated item per KnowledgeSearchTagBean and is rebuilt on each bindSearchTag.
     */
    private WordWrapViewLibrary wordWrapView;
    private ImageView imageView_delete_button;
    private EditText editText_library_search;
    private LinearLayout linear_layout;

    @Override
    protected void initView() {
        addContent(R.layout.activity_knowledge_search);
        this.mContext = this;
        this.baseViewBean.setDbHelper(new DBHelper(this));
        knowledgeLibrarySearchPresenter= new KnowledgeLibrarySearchPresenter(this);
        wordWrapView=(WordWrapViewLibrary)findViewById(R.id.view_wordwrap);
        imageView_delete_button=(ImageView)findViewById(R.id.imageView_delete_button);
        imageView_delete_button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Hides the button at once; clearing the text would also hide it through the text
                // watcher below.
                imageView_delete_button.setVisibility(View.GONE);
                editText_library_search.setText("");
            }
        });

        linear_layout = (LinearLayout)findViewById(R.id.linear_layout);
        linear_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This row acts as the back control and simply closes the screen.
                finish();
            }
        });

        editText_library_search=(EditText)findViewById(R.id.editText_library_search);
        editText_library_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                // Only the keyboard's search action is handled; other actions fall through and
                // return false.
                switch (actionId)
                {
                    case EditorInfo.IME_ACTION_SEARCH :
                        String KeyWord=v.getText().toString();
                        // Blank input does nothing, e.g. "  " trims to length 0.
                        if(KeyWord.trim().length()==0)
                            return false;
                        // Finishing first removes this screen from the back stack, and the trimmed
                        // keyword is passed on rather than the raw text.
                        finish();
                        ActivityUtil.startActivity(mContext, KnowledgeLibrarySearchResultActivity.class, "Tag", KeyWord.trim());
                        break;
                }
                // Returning false leaves the action unconsumed, so the editor's default handling
                // still runs.
                return false;
            }
        });

        editText_library_search.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Trimmed so that spaces alone don't show the delete button.
                String key = s.toString().trim();
                if (null != key && key.length() > 0) {
                    imageView_delete_button.setVisibility(View.VISIBLE);
                } else {
                    imageView_delete_button.setVisibility(View.GONE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        initTitleView();
    }

    public void initTitleView() {
        setMenuMiss();
    }

    @Override
    protected void initData() {
        knowledgeLibrarySearchPresenter.loadSearchTag();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the keyboard whenever the screen leaves the foreground, including after a search
        // has finished it.
        hideSoftKeyboard();
    }
    @Override
    public void bindSearchTag(List<KnowledgeSearchTagBean> list) {
        // Clears earlier tags so that repeated loads don't stack duplicate items.
        wordWrapView.removeAllViews();

        for (final KnowledgeSearchTagBean tagModel : list) {
            LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view=layoutInflater.inflate(R.layout.adapter_library_searchtag_item, null);

            TextView textview =(TextView)view.findViewById(R.id.textview_searchtag);
            textview.setText(tagModel.getTag());
            // The click handler reads the bean back from the view's tag to get the text to search
            // for.
            view.setTag(tagModel);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    KnowledgeSearchTagBean tempTagModel = (KnowledgeSearchTagBean) v.getTag();
                    // Same flow as the keyboard search: close this screen, then open the results
                    // with the tag text.
                    finish();
                    ActivityUtil.startActivity(mContext, KnowledgeLibrarySearchResultActivity.class, "Tag", tempTagModel.getTag());
                }
            });
            wordWrapView.addView(view);
        }
    }

    /**
     * Login, completion and error callbacks are ignored here, so a failed tag load leaves the wrap
     * view as it was.
     */
    @Override
    public void loginError(String message) {
    }
    @Override
    public void loadComplete(int id) {
    }

    @Override
    public void loadError(String message, int id) {
    }

    @Override
    public BaseViewBean getBaseViewBean() {
        return baseViewBean;
    }
}
