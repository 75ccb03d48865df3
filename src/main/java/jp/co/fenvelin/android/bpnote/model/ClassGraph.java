package jp.co.fenvelin.android.bpnote.model;

public class ClassGraph {
    private int graphPosition;
    private boolean isSelected = false;
    private String graphName;

    public ClassGraph(int graphPosition, String graphName) {
    	this.graphPosition = graphPosition;
    	this.graphName = graphName;
    }

    /**
     * @return the graphPosition
     */
    public int getGraphPosition() {
    	return graphPosition;
    }
    /**
     * @param graphPosition the graphPosition to set
     */
    public void setGraphPosition(int graphPosition) {
    	this.graphPosition = graphPosition;
    }
    /**
     * @return the isSelected
     */
    public boolean isSelected() {
    	return isSelected;
    }
    /**
     * @param isSelected the isSelected to set
     */
    public void setSelected(boolean isSelected) {
    	this.isSelected = isSelected;
    }
    /**
     * @return the graphName
     */
    public String getGraphName() {
    	return graphName;
    }
    /**
     * @param graphName the graphName to set
     */
    public void setGraphName(String graphName) {
    	this.graphName = graphName;
    }
}
