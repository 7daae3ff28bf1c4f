package com.altetro.wheel.bean;

/**
 * <b>网络服务实体类</b>
 *
 *
 */
public final class WebServiceItem {

	/**
	 * All fields are strings, DelFlag included. This class does not check the flag's values.
	 */
	private String Article_ID;
	private String Title;
	/**
	 * ContentUrl and FacePicUrl are stored as given and are not checked to be URLs.
	 */
	private String ContentUrl;
	private String FacePicUrl;
	private String ArticleType;
	private String ArticleClassCode;
	private String DelFlag;
	
	
	/**
	 * @return the article_ID
	 */
	public String getArticle_ID() {
		return Article_ID;
	}
	/**
	 * @param article_ID the article_ID to set
	 */
	public void setArticle_ID(String article_ID) {
		Article_ID = article_ID;
	}
	/**
	 * @return the title
	 */
	public String getTitle() {
		return Title;
	}
	/**
	 * @param title the title to set
	 */
	public void setTitle(String title) {
		Title = title;
	}

	/**
	 * @return the contentUrl
	 */
	public String getContentUrl() {
		return ContentUrl;
	}
	/**
	 * @param contentUrl the contentUrl to set
	 */
	public void setContentUrl(String contentUrl) {
		ContentUrl = contentUrl;
	}
	/**
	 * @return the facePicUrl
	 */
	public String getFacePicUrl() {
		return FacePicUrl;
	}
	/**
	 * @param facePicUrl the facePicUrl to set
	 */
	public void setFacePicUrl(String facePicUrl) {
		FacePicUrl = facePicUrl;
	}
	/**
	 * @return the articleType
	 */
	public String getArticleType() {
		return ArticleType;
	}
	/**
	 * @param articleType the articleType to set
	 */
	public void setArticleType(String articleType) {
		ArticleType = articleType;
	}
	/**
	 * @return the articleClassCode
	 */
	public String getArticleClassCode() {
		return ArticleClassCode;
	}
	/**
	 * @param articleClassCode the articleClassCode to set
	 */
	public void setArticleClassCode(String articleClassCode) {
		ArticleClassCode = articleClassCode;
	}
	/**
	 * @return the delFlag
	 */
	public String getDelFlag() {
		return DelFlag;
	}
	/**
	 * @param delFlag the delFlag to set
	 */
	public void setDelFlag(String delFlag) {
		DelFlag = delFlag;
	}
	
	/**
	 * Lists every field. A null field prints as "null".
	 */
	@Override
	public String toString() {
		return "WebServiceItem [Article_ID=" + Article_ID + ", Title=" + Title + ", ContentUrl=" + ContentUrl
				+ ", FacePicUrl=" + FacePicUrl + ", ArticleType=" + ArticleType + ", ArticleClassCode="
				+ ArticleClassCode + ", DelFlag=" + DelFlag + "]";
	}
}
