/*
 * Shows disease categories in one list and the diseases of the chosen category in a second list.
 * The presenter fills the lists through bindType and bindList and reads the chosen category back
 * through getSelectTypeID. A category click therefore stores the id first and then calls loadList.
 * Tapping a disease opens DiseaseStrategyInfoActivity with its id and name.
 */
package com.app.sister.activity.auto;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.app.sister.R;
import com.app.sister.activity.BaseActivity;
import com.app.sister.adapter.auto.DiseaseStrategyAdapter;
import com.app.sister.adapter.auto.DiseaseStrategyTypeAdapter;
import com.app.sister.bean.BaseViewBean;
import com.app.sister.bean.auto.DiseaseStrategyBean;
import com.app.sister.bean.auto.DiseaseStrategyCategoryBean;
import com.app.sister.presenter.auto.DiseaseStrategyPresenter;
import com.app.sister.sqldb.DBHelper;
import com.app.sister.util.ActivityUtil;
import com.app.sister.util.DialogUtil;
import com.app.sister.view.auto.IDiseaseStrategyView;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class DiseaseStrategyActivity extends BaseActivity implements IDiseaseStrategyView{

    private ListView listview_type;//类型
    ListView listview_disease;
    private List<DiseaseStrategyCategoryBean> typeList=new ArrayList<DiseaseStrategyCategoryBean>();
    List<DiseaseStrategyBean> diseaseList=new ArrayList<DiseaseStrategyBean>();
    DiseaseStrategyPresenter diseaseStrategyPresenter;
    DiseaseStrategyAdapter diseaseAdapter;
    private  DiseaseStrategyTypeAdapter typeAdapter;
    /**
     * Category id used for the first disease load, before any category is tapped.
     */
    String selectTypeID="1";
    @Override
    protected void initView() {
        addContent(R.layout.activity_disease_strategy);
        setTitleText(R.string.action_bar_title_diseasestrategy);
        baseViewBean.setDbHelper(new DBHelper(this));
        diseaseStrategyPresenter=new DiseaseStrategyPresenter(this);
        setLeftDefault();
        listview_type = (ListView) findViewById(R.id.listview_type);
        listview_type.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Clears every selection flag, so only the tapped category ends up marked as
                // selected (1).
                for (DiseaseStrategyCategoryBean b:typeList){
                    b.setIsSelected(0);
                }
                typeList.get(position).setIsSelected(1);
                typeAdapter.setList(typeList);
                typeAdapter.notifyDataSetChanged();
                // The id is stored before initDisease runs, because the presenter reads it through
                // getSelectTypeID.
                selectTypeID=typeList.get(position).getCategoryID();
                initDisease();
            }
        });
        listview_disease = (ListView) findViewById(R.id.listview_disease);
        listview_disease.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                DiseaseStrategyBean tempModel = diseaseList.get(position);
                // Keys and values are parallel, so the nth key names the nth value; the detail
                // screen reads "id" and "name".
                Vector<String> keys=new Vector<String>();
                Vector<String> values=new Vector<String>();
                keys.add("id");
                keys.add("name");
                values.add(tempModel.getDiseaseID());
                values.add(tempModel.getDiseaseName());
                ActivityUtil.startActivity(DiseaseStrategyActivity.this, DiseaseStrategyInfoActivity.class,keys,values);
            }
        });
    }

    @Override
    protected void initData() {
        // Both adapters start on empty lists, which bindType and bindList fill later.
        typeAdapter=new DiseaseStrategyTypeAdapter(typeList,DiseaseStrategyActivity.this);
        // loadType may answer before the adapter is attached, since bindType needs only
        // typeAdapter, which already exists.
        diseaseStrategyPresenter.loadType();
        listview_type.setAdapter(typeAdapter);
        diseaseAdapter=new DiseaseStrategyAdapter(diseaseList,DiseaseStrategyActivity.this);
        listview_disease.setAdapter(diseaseAdapter);
        // Loads the diseases of the default category "1".
        initDisease();
    }
    private void initDisease()
    {
        diseaseStrategyPresenter.loadList();
    }
    @Override
    public void loginError(String exMsg) {
        DialogUtil.showLoginDialog(this,exMsg);
    }

    @Override
    public void loadComplete(int tag) {

    }

    @Override
    public void loadError(String msg, int tag) {

    }

    @Override
    public void bindType(List<DiseaseStrategyCategoryBean> list) {
        // The field now points to the presenter's list, so the category click handler indexes into
        // the rows on screen.
        this.typeList=list;
        typeAdapter.setList(typeList);
        typeAdapter.notifyDataSetChanged();
    }

    @Override
    public void bindList(List<DiseaseStrategyBean> list) {
        // Replacing the reference keeps diseaseList.get(position) in step with the adapter's rows.
        this.diseaseList=list;
        diseaseAdapter.setList(diseaseList);
        diseaseAdapter.notifyDataSetChanged();
    }

    @Override
    public String getSelectTypeID() {
        return selectTypeID;
    }

    @Override
    public BaseViewBean getBaseViewBean() {
        return baseViewBean;
    }
}
