/*
 * Shows a list of questions whose answers fold open and shut, with at most one answer open at a
 * time. getView fills each row from the shared list and shows or hides its answer panel by
 * comparing the row's position with selectedPosition. A click on a row header rewrites
 * selectedPosition and calls notifyDataSetChanged, so every visible row is redrawn with the new
 * open row.
 */
package com.valvotra.nuanxindjkb.adapter2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvotra.nuanxindjkb.R;
import com.valvotra.nuanxindjkb.model.questionMoudel;

import java.util.ArrayList;

public class QuestionListAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<questionMoudel> questions;
    /**
     * Holds the index of the row whose answer is expanded, or -1 when every row is collapsed.
     */
    private int selectedPosition = -1;// 选中的位置

    @Override
    public Object getItem(int position) {
        return getQuestion(position);
    }

    public QuestionListAdapter(Context context, ArrayList<questionMoudel> questions) {
        this.context = context;
        this.questions = questions;
    }

    @Override
    public int getCount() {
        return questions.size();
    }

    public questionMoudel getQuestion(int position) {
        return questions.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Inflates and caches view lookups only for new rows; recycled rows reuse the ViewHolder
        // stored in their tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.question_list_item , parent , false);
            viewHolder = new ViewHolder();
            viewHolder.rightImage = convertView.findViewById(R.id.question_right_img);
            viewHolder.rlLayout = convertView.findViewById(R.id.myquestion_ralayout);
            viewHolder.itemLayout = convertView.findViewById(R.id.question_list_item_layout);
            viewHolder.questionText = convertView.findViewById(R.id.question_textview);
            viewHolder.answerText = convertView.findViewById(R.id.question_edittext);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        questionMoudel question = getQuestion(position);
        // The header's tag is overwritten on each bind, so a recycled view reports the position it
        // shows now, not the one it was created for.
        viewHolder.rlLayout.setTag(position);
        viewHolder.questionText.setText(question.question);
        viewHolder.answerText.setText(question.answer);
        // Both branches set visibility and icon, so a recycled row never keeps the expanded state
        // of its previous position.
        if(selectedPosition == position){
            viewHolder.itemLayout.setVisibility(View.VISIBLE);
            viewHolder.rightImage.setImageResource(R.mipmap.goto_right2);
        }else{
            viewHolder.rightImage.setImageResource(R.mipmap.goto_right1);
            viewHolder.itemLayout.setVisibility(View.GONE);
        }

        viewHolder.rlLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int index = (int) v.getTag();
                // Clicking the open row again closes it (e.g. 3 then 3 gives -1), while clicking
                // another row moves the selection there.
                if(index == selectedPosition){
                    selectedPosition = -1;
                }else{
                    selectedPosition = index;
                }
                // Forces every visible row to rebind, so the previously open row collapses.
                notifyDataSetChanged();
            }
        });
        return convertView;
    }

    /**
     * Caches the row's child views so findViewById runs once per inflated row.
     */
    private static class ViewHolder {
        private RelativeLayout rlLayout;
        private TextView questionText;
        private TextView answerText;
        private ImageView rightImage;
        private LinearLayout itemLayout;
    }
}
