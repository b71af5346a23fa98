/*
 * Holds a disease ID and a disease name as strings, each with a plain getter and setter.
 */
package com.app.sister.bean.auto;

public class DiseaseStrategyBean {
	private String DiseaseID;
	private String DiseaseName;

    public String getDiseaseID() {
        return DiseaseID;
    }

    public void setDiseaseID(String diseaseID) {
        DiseaseID = diseaseID;
    }

    public String getDiseaseName() {
        return DiseaseName;
    }

    public void setDiseaseName(String diseaseName) {
        DiseaseName = diseaseName;
    }
}
