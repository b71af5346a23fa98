/*
 * Type-picker screen contract; its only method receives the list of JsonTopic entries to display.
 */
package com.app.sister.view.library;

import com.app.sister.bean.library.JsonTopic;
import com.app.sister.view.IBaseView;

import java.util.List;

public interface IKnowledgeLibrarySelectTypeView extends IBaseView {

    public void bindList(List<JsonTopic> types);
}
