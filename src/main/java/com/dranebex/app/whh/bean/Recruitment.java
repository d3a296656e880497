/*
 * Serializable holder for one recruitment posting: company identity and rating, pay and quota
 * details, work and interview dates, places and coordinates, contact data and several type codes.
 * Each field has a plain getter and setter that store or return the value unchanged, with no
 * validation or parsing, so dates, times, coordinates and codes all stay as the strings they
 * arrive as. toString joins every field into one line for logging.
 */
package com.dranebex.app.whh.bean;

import java.io.Serializable;

/**
 * 招聘信息对应表
 */
public class Recruitment implements Serializable {

    /**
     * A fixed serialVersionUID keeps previously serialized instances readable after compatible
     * changes such as added fields. It has to be changed by hand when a change breaks the
     * serialized form.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Both ids are boxed Long, so an unset id reads as null rather than 0, and unboxing it to long
     * throws NullPointerException.
     */
    private Long recruitmentId;// 招聘主键

    private Long companyId;// 所属公司ID

    private String deleteStatus;// 显示状态

    private String companyname;// 公司名称

    /**
     * A primitive float, so a posting with no rating reads as 0.0 rather than null. The accessors
     * for grade, companyType, imgIcon, recruitmentType and type are declared after toString.
     */
    private float grade;//公司评级

    private String companyType;//公司类型 代码

    private String imgIcon;//头像ICON
    private String updateDate;// 发布时间
    private String imgUrl;// 图片URL
    private String jobDescribe;//工作岗位说明
    private String payUnit;//计薪单位
    private String payDescribe;//薪酬描述
    /**
     * The quotas are primitive ints that default to 0, so an unset quota cannot be told apart from
     * an explicit zero. Nothing here keeps them non-negative.
     */
    private int jobsBoyNum;//男生名额
    private int jobsGirlNum;//女生名额
    private String jobSite;//工作地点
    private String jobStartDate;// 招聘起始日期
    private String jobEndDate;//招聘截止日期
    private String jobStartTime;//工作开始时间
    private String jobEndTime;//工作结束时间
    private String interviewTime;//面试时间
    private String interviewSite;//面试地点
    private String postRequire;//岗位要求
    /**
     * All date and time fields here are free-form strings, and this class neither parses nor
     * compares them.
     */
    private String applyCloseTime;// 报名截止信息
    private String contact;//联系人
    private String contactPhone;//联系电话
    /**
     * isFree and recruitmentType both carry a free-or-paid flag in different codes. Neither setter
     * checks the other, so the two can disagree.
     */
    private String isFree;//是否免费 Y N
    /**
     * Coordinates are kept as text, so any conversion to numbers, and any rejection of non-numeric
     * input, happens in the caller.
     */
    private String jobSitelng;//工作地经度
    private String jobSitelat;//工作地纬度

    private String interviewSitelng;//面试地经度
    private String interviewSitelat;//面试地纬度
    private String interviewAddress;//面试地址
    private String workAddress;//上班地址

    private String jobType;//工作类型
    private String jobArea;//工作地区
    private String recruitmentType;//为“Free”是免费招聘，为“Pay”是付费招聘
    /**
     * A string code rather than an enum, so any value is stored as given, including one outside
     * the listed 0, 1 and 2.
     */
    private String type;//招聘类型，0:招聘，1:展会，2:空.
    private String author;// 作者


    public String getCompanyname() {
        return companyname;
    }

    public void setCompanyname(String companyname) {
        this.companyname = companyname;
    }

    public String getDeleteStatus() {
        return deleteStatus;
    }

    public void setDeleteStatus(String deleteStatus) {
        this.deleteStatus = deleteStatus;
    }

    public String getJobStartDate() {
        return jobStartDate;
    }

    public void setJobStartDate(String jobStartDate) {
        this.jobStartDate = jobStartDate;
    }

    public String getJobEndDate() {
        return jobEndDate;
    }

    public void setJobEndDate(String jobEndDate) {
        this.jobEndDate = jobEndDate;
    }

    public String getJobStartTime() {
        return jobStartTime;
    }

    public void setJobStartTime(String jobStartTime) {
        this.jobStartTime = jobStartTime;
    }

    public String getJobEndTime() {
        return jobEndTime;
    }

    public void setJobEndTime(String jobEndTime) {
        this.jobEndTime = jobEndTime;
    }

    public String getJobType() {
        return jobType;
    }

    public void setJobType(String jobType) {
        this.jobType = jobType;
    }

    public String getJobArea() {
        return jobArea;
    }

    public void setJobArea(String jobArea) {
        this.jobArea = jobArea;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }


    public String getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public Long getRecruitmentId() {
        return recruitmentId;
    }

    /**
     * The parameter is named id but it assigns recruitmentId; the class has no separate id field.
     */
    public void setRecruitmentId(Long id) {
        this.recruitmentId = id;
    }

    public Long getCompanyId() {
        return companyId;
    }

    public void setCompanyId(Long companyId) {
        this.companyId = companyId;
    }

    public String getJobDescribe() {
        return jobDescribe;
    }

    public void setJobDescribe(String jobDescribe) {
        this.jobDescribe = jobDescribe;
    }

    public String getPayUnit() {
        return payUnit;
    }

    public void setPayUnit(String payUnit) {
        this.payUnit = payUnit;
    }

    public String getPayDescribe() {
        return payDescribe;
    }

    public void setPayDescribe(String payDescribe) {
        this.payDescribe = payDescribe;
    }

    /**
     * Returns the stored quota unchanged. The class computes no total, so a caller needing the
     * overall head count adds jobsBoyNum and jobsGirlNum itself; for example, 3 and 2 give 5.
     */
    public int getJobsBoyNum() {
        return jobsBoyNum;
    }

    public void setJobsBoyNum(int jobsBoyNum) {
        this.jobsBoyNum = jobsBoyNum;
    }

    public int getJobsGirlNum() {
        return jobsGirlNum;
    }

    public void setJobsGirlNum(int jobsGirlNum) {
        this.jobsGirlNum = jobsGirlNum;
    }

    public String getJobSite() {
        return jobSite;
    }

    public void setJobSite(String jobSite) {
        this.jobSite = jobSite;
    }

    public String getInterviewTime() {
        return interviewTime;
    }

    public void setInterviewTime(String interviewTime) {
        this.interviewTime = interviewTime;
    }

    public String getInterviewSite() {
        return interviewSite;
    }

    public void setInterviewSite(String interviewSite) {
        this.interviewSite = interviewSite;
    }

    public String getPostRequire() {
        return postRequire;
    }

    public void setPostRequire(String postRequire) {
        this.postRequire = postRequire;
    }

    public String getApplyCloseTime() {
        return applyCloseTime;
    }

    public void setApplyCloseTime(String applyCloseTime) {
        this.applyCloseTime = applyCloseTime;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }

    /**
     * Returns the raw string, which stays null if never set, so callers comparing it against Y or
     * N must allow for null.
     */
    public String getIsFree() {
        return isFree;
    }

    public void setIsFree(String isFree) {
        this.isFree = isFree;
    }

    public String getJobSitelng() {
        return jobSitelng;
    }

    public void setJobSitelng(String jobSitelng) {
        this.jobSitelng = jobSitelng;
    }

    public String getJobSitelat() {
        return jobSitelat;
    }

    public void setJobSitelat(String jobSitelat) {
        this.jobSitelat = jobSitelat;
    }

    public String getInterviewSitelng() {
        return interviewSitelng;
    }

    public void setInterviewSitelng(String interviewSitelng) {
        this.interviewSitelng = interviewSitelng;
    }

    public String getInterviewSitelat() {
        return interviewSitelat;
    }

    public void setInterviewSitelat(String interviewSitelat) {
        this.interviewSitelat = interviewSitelat;
    }

    public String getInterviewAddress() {
        return interviewAddress;
    }

    public void setInterviewAddress(String interviewAddress) {
        this.interviewAddress = interviewAddress;
    }

    public String getWorkAddress() {
        return workAddress;
    }

    public void setWorkAddress(String workAddress) {
        this.workAddress = workAddress;
    }

    @Override
    public String toString() {
        // Builds the text by string concatenation, in an order that differs from the field
        // declarations. Null fields appear as the word null and numbers use their default
        // formatting, so grade 4.5f prints as grade=4.5 and jobsBoyNum 3 prints as jobsBoyNum=3.
        // Contact and contactPhone are included, so logged output carries them. A new field
        // appears here only if it is added by hand.
        return "Recruitment [recruitmentId=" + recruitmentId + ", companyId="
                + companyId + ", imgUrl=" + imgUrl + ", jobDescribe="
                + jobDescribe + ", payUnit=" + payUnit + ", payDescribe="
                + payDescribe + ", jobsBoyNum=" + jobsBoyNum + ", jobsGirlNum="
                + jobsGirlNum + ", jobStartDate=" + jobStartDate
                + ", jobEndDate=" + jobEndDate + ", jobStartTime=" + jobStartTime
                + ", jobEndTime=" + jobEndTime + ", jobSite=" + jobSite
                + ", jobSitelng=" + jobSitelng + ", jobSitelat=" + jobSitelat
                + ", interviewTime=" + interviewTime + ", interviewSite="
                + interviewSite + ", interviewSitelng=" + interviewSitelng
                + ", interviewSitelat=" + interviewSitelat + ", postRequire="
                + postRequire + ", applyCloseTime=" + applyCloseTime
                + ", contact=" + contact + ", contactPhone=" + contactPhone
                + ", isFree=" + isFree + ", updateDate=" + updateDate
                + ", author=" + author + ", jobType=" + jobType + ", jobArea="
                + jobArea + ", deleteStatus=" + deleteStatus + ", grade="
                + grade + ", companyType=" + companyType + ", imgIcon="
                + imgIcon + ", recruitmentType=" + recruitmentType + ", type="
                + type + ", companyname=" + companyname + ", interviewAddress="
                + interviewAddress + ", workAddress=" + workAddress + "]";
    }

    /**
     * Returns the primitive rating, so 0.0 covers both an unrated company and a real zero.
     */
    public float getGrade() {
        return grade;
    }

    public void setGrade(float grade) {
        this.grade = grade;
    }

    public String getCompanyType() {
        return companyType;
    }

    public void setCompanyType(String companyType) {
        this.companyType = companyType;
    }

    public String getImgIcon() {
        return imgIcon;
    }

    public void setImgIcon(String imgIcon) {
        this.imgIcon = imgIcon;
    }

    /**
     * Returns the raw free-or-paid code; no mapping to isFree is done here.
     */
    public String getRecruitmentType() {
        return recruitmentType;
    }

    public void setRecruitmentType(String recruitmentType) {
        this.recruitmentType = recruitmentType;
    }

    public String getType() {
        return type;
    }

    /**
     * Stores any string unchanged, including null.
     */
    public void setType(String type) {
        this.type = type;
    }
}
