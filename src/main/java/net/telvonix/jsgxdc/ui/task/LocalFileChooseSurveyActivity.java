/*
 * Lets the user pick files from one local folder and returns them to the caller as AttachEntity
 * objects. onCreate reads the folder path and a selection limit (default 8) from the Intent, lists
 * the folder's entries into rows, and binds them to the adapter. Tapping a file toggles its check
 * flag and its index in chooseHashSet, which drives the title and the confirm toolbar. Tapping a
 * folder starts a new instance of this activity for that subfolder. A RESULT_OK from a child is
 * passed straight up, so a pick made several folders deep finishes every activity in the chain and
 * reaches the original caller.
 */
package net.telvonix.jsgxdc.ui.task;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.telvonix.jsgxdc.R;
import net.telvonix.jsgxdc.base.App;
import net.telvonix.jsgxdc.entity.AttachEntity;
import net.telvonix.jsgxdc.entity.FileEntity;
import net.telvonix.jsgxdc.ui.filemanager_activity.LocalFileChooseListAdapter;
import net.telvonix.jsgxdc.ui.view.CustomProgressDialog;
import net.telvonix.jsgxdc.util.FileUtil;

public class LocalFileChooseSurveyActivity extends Activity implements View.OnClickListener{
    private TextView localfilechoosesurvey_titleView;
    private CustomProgressDialog progressDialog;
    private LinearLayout localfilechoosesurvey_rightContainer,localfilechoosesurvey_tool;
    private ListView listView;
    private Button localfilechoosesurvey_backBtn,localfilechoosesurvey_all,localfilechoosesurvey_ok;

    private LocalFileChooseListAdapter adapter;
    /**
     * Entries of the current folder in listing order; the item click handler uses the ListView
     * position directly as an index into this list.
     */
    private List<FileEntity> rows = new ArrayList<FileEntity>();
    /**
     * Indices into rows of the checked files; the toggle adds and removes by index, so no index is
     * held twice.
     */
    private HashSet<Integer> chooseHashSet = new HashSet<>();
    private List<String> chooseList = new ArrayList<>();
    private static  int FOLDERCOUNT = 0;
    private App app;
    /**
     * Passed unchanged to subfolder instances, so the same cap applies at every depth.
     */
    private int limit;//限制选择的数量
    private String entry = "";
    private String localfilepath = "";//当前遍历文件的路径

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.local_file_choosesurvey_activity_layout);
        app = (App) getApplication();
        Intent intent = getIntent();
        entry = intent.getStringExtra("entry");
        limit = intent.getIntExtra("limit",8);
        localfilepath = intent.getStringExtra("localfilepath");
        Log.e("LocalFileChooseActivity","当前localfilepath: "+localfilepath);
        initView();
        initFileList();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful child result is forwarded. When the user backs out of a subfolder, the
        // child finishes with the default RESULT_CANCELED and this folder stays open.
        if(resultCode == Activity.RESULT_OK){
            setResult(Activity.RESULT_OK,data);
            finish();
        }
    }

    //初始化文件目录
    private void initFileList() {
        // listFiles returns null when the path is not a readable directory; then rows stays empty
        // and no adapter is attached to the list.
        File file = new File(localfilepath);
        File[] files = file.listFiles();
        if (files!=null){
            for (File filetemp : files) {
                FileEntity fileEntity = new FileEntity();
                fileEntity.filename = filetemp.getName();
                // Only files get a size, time, path and unchecked flag; folder entries are given
                // just a name and type, so code reading check or filepath tests filetype first, as
                // the click handler does.
                if(filetemp.isFile()){
                    fileEntity.filetype = "file";
                    fileEntity.fileext = getfileext(fileEntity.filename);
                    fileEntity.filesize = FileUtil.getSize(filetemp);
                    fileEntity.modifytime = FileUtil.getModifyTime(filetemp);
                    fileEntity.check = "0";
                    fileEntity.filepath = filetemp.getAbsolutePath();
                }else{
                    fileEntity.filetype = "folder";
                }
                rows.add(fileEntity);
            }
            initListView(rows);
        }

    }

    //正则匹配后缀名
    private String getfileext(String filename) {
        // Captures the text after the last dot: "report.final.pdf" gives "pdf", while "README" and
        // "archive." both give an empty string.
        Matcher m = Pattern.compile("\\.([^\\.]*)$").matcher(filename);
        return m.find() ? m.group(1) : "";
    }

    private void initView() {
        localfilechoosesurvey_backBtn = (Button) findViewById(R.id.localfilechoosesurvey_backBtn);
        localfilechoosesurvey_backBtn.setOnClickListener(this);
        localfilechoosesurvey_titleView = (TextView) findViewById(R.id.localfilechoosesurvey_titleView);
        localfilechoosesurvey_titleView.setText(localfilepath);
        localfilechoosesurvey_rightContainer = (LinearLayout) findViewById(R.id.localfilechoosesurvey_rightContainer);
        localfilechoosesurvey_all = (Button) findViewById(R.id.localfilechoosesurvey_all);
        localfilechoosesurvey_all.setOnClickListener(this);

        listView = (ListView) findViewById(R.id.localfilechoosesurvey_listview);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Files toggle their selection in place; folders open a nested chooser with
                // request code 212, whose RESULT_OK comes back through onActivityResult.
                if (rows.get(i).filetype.equals("file")){
                    Log.e("listView","ItemClick");
                    if (rows.get(i).check.equals("1")) {
                        rows.get(i).check = "0";
                        chooseHashSet.remove(i);
                    } else {
                        rows.get(i).check = "1";
                        chooseHashSet.add(i);
                    }
                    choosechange();
                }else{
                    Intent intent = new Intent(LocalFileChooseSurveyActivity.this, LocalFileChooseSurveyActivity.class);
                    intent.putExtra("limit",limit);
                    // The child path appends the folder name to this folder's path, which the
                    // child also shows as its title.
                    intent.putExtra("localfilepath",localfilepath+File.separator+rows.get(i).filename);
                    startActivityForResult(intent, 212);
                }
            }
        });

        adapter = new LocalFileChooseListAdapter(this);

        localfilechoosesurvey_tool = (LinearLayout) findViewById(R.id.localfilechoosesurvey_tool);
        localfilechoosesurvey_ok = (Button) findViewById(R.id.localfilechoosesurvey_ok);
        localfilechoosesurvey_ok.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.localfilechoosesurvey_backBtn:
                finish();
                break;
            // Finishes with RESULT_OK and every file of this folder, unless they exceed limit.
            case R.id.localfilechoosesurvey_all:
                Intent intent0 = new Intent();
                Bundle bundle0 = new Bundle();
                ArrayList<AttachEntity> allrows = new ArrayList<>();
                // getChoosedFileList keeps files only, so subfolders and their contents are
                // skipped, and the check flags are ignored.
                for (FileEntity row : getChoosedFileList(rows)) allrows.add(row.toEventSurveyEntity(this));
                if (allrows.size() > limit){
                    Toast.makeText(this, "最多只可以再选"+limit+"个附件，超出限制", Toast.LENGTH_SHORT).show();
                    break;
                }
                bundle0.putParcelableArrayList("AttachEntity", allrows);
                intent0.putExtras(bundle0);
                setResult(RESULT_OK, intent0);
                finish();
                break;
            case R.id.localfilechoosesurvey_ok:
                Log.e("button","localfilechoosesurvey_ok");
                ArrayList<AttachEntity> chooserows = getChooseList();
                // The limit is checked only on confirm, so more files than the limit can be ticked
                // first. With limit 3 and four files ticked, the toast shows and the screen stays
                // open.
                if (chooserows.size() > limit){
                    Toast.makeText(this, "最多只可以再选"+limit+"个附件，超出限制", Toast.LENGTH_SHORT).show();
                }else{
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putParcelableArrayList("AttachEntity", chooserows);
                    intent.putExtras(bundle);
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;
            default:
                break;
        }
    }

    private void initListView(List<FileEntity> rows) {
        adapter.setList(rows);
        listView.setAdapter(adapter);
    }

    //选择情况变化,做出相应修改
    private void choosechange() {
        Log.e("chooseHashSet",chooseHashSet.toString());
        // With nothing checked, the title reverts to the folder path and the confirm toolbar is
        // hidden and disabled.
        if (chooseHashSet.size() > 0) {
            localfilechoosesurvey_titleView.setText("已选择" + chooseHashSet.size() + "项");
            localfilechoosesurvey_tool.setVisibility(View.VISIBLE);
            localfilechoosesurvey_ok.setEnabled(true);
        }else {
            localfilechoosesurvey_titleView.setText(localfilepath);
            localfilechoosesurvey_tool.setVisibility(View.GONE);
            localfilechoosesurvey_ok.setEnabled(false);
        }
        adapter.notifyDataSetChanged();
    }

    //获取已选则的AttachEntitylist封装
    private ArrayList<AttachEntity> getChooseList(){
        ArrayList<AttachEntity> resultList = new ArrayList<>();
        // Results follow the HashSet's iteration order, not the order in which files were tapped
        // or listed.
        for (int i : chooseHashSet) {
            resultList.add(rows.get(i).toEventSurveyEntity(this));
            Log.e("LocalFileChooseActivity","getChooseList :"+resultList.get(0).filename);
        }
        return resultList;
    }

    //获取列表中的文件
    private List<FileEntity> getChoosedFileList(List<FileEntity> rows) {
        List<FileEntity> resultList = new ArrayList<>();
        for (FileEntity row : rows) {
            if (row.filetype.equals("file")) {
                resultList.add(row);
                Log.e("LocalFileChooseActivity", "getChoosedFileList :" + row.filename);
            }
        }
        return resultList;
    }

    //判断文件夹中是否含有文件夹
    private boolean isExitsFolder(List<FileEntity> rows) {
        for (FileEntity row : rows) {
            if (row.filetype.equals("folder")){
                return true;
            }
        }
        return false;
    }

}
