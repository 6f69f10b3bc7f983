/*
 * Shows and edits a doctor's profile: avatar, name, post, professional title, hospital, work start
 * date, specialties, introduction, message and presence photos. onCreate binds the views and picks
 * which sections to show from stored hospital and role preferences. It then loads the profile from
 * the staff-identities request into the views and into the goodat and intro fields. Each edit
 * happens in a dialog or a child screen; the dialog callback or onActivityResult updates the view
 * and its field, then calls CustomTools.saveDoctorInformation with the current workTime, goodat,
 * intro and wishes, so those fields must always hold the latest values. The avatar path instead
 * compresses the picked image and uploads it as multipart data.
 */
package com.soldatra.beiybdoctor.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.soldatra.beiybdoctor.R;
import com.soldatra.beiybdoctor.album.model.AlbumModel;
import com.soldatra.beiybdoctor.application.MainApplication;
import com.soldatra.beiybdoctor.base.BaseActivity;
import com.soldatra.beiybdoctor.bean.resultbean.AvatarResultBean;
import com.soldatra.beiybdoctor.bean.resultbean.HomeBean;
import com.soldatra.beiybdoctor.bean.resultbean.UserInfoNewResultBean;
import com.soldatra.beiybdoctor.dialog.picker.Left_Right_Dialog;
import com.soldatra.beiybdoctor.dialog.picker.SectionPickerDialog;
import com.soldatra.beiybdoctor.model.UMengEvent;
import com.soldatra.beiybdoctor.myinterface.DateDialogClick;
import com.soldatra.beiybdoctor.myinterface.DialogClick3;
import com.soldatra.beiybdoctor.network.Network;
import com.soldatra.beiybdoctor.network.RxHelper;
import com.soldatra.beiybdoctor.network.RxSubscribe;
import com.soldatra.beiybdoctor.onclicklistener.TextviewColorChangeTouch;
import com.soldatra.beiybdoctor.tools.CheckRolesTools;
import com.soldatra.beiybdoctor.tools.PatientTools;
import com.soldatra.beiybdoctor.utils.BitmapUtils;
import com.soldatra.beiybdoctor.utils.CustomTools;
import com.soldatra.beiybdoctor.utils.DisplayUtil;
import com.soldatra.beiybdoctor.utils.ImageLoaderHelper;
import com.soldatra.beiybdoctor.utils.LocalDataSettings;
import com.soldatra.beiybdoctor.utils.LogUtil;
import com.soldatra.beiybdoctor.utils.NetWorkUtils;
import com.soldatra.beiybdoctor.utils.ScreenUtils;
import com.soldatra.beiybdoctor.utils.TimeUtil;
import com.soldatra.beiybdoctor.utils.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 完善资料的编辑界面包括以下介绍：
 *      执称，我的擅长，我的简介。
 *      修改资料的UI
 */
public class ModifyDoctorInfoActivity extends BaseActivity {
    /**
     * Back control; onCreate passes it to initTitleleft, and the iv_back case of onClick also
     * closes the screen through it.
     */
    @Bind(R.id.iv_back)
    TextView mIvBack;
    /**
     * Right-hand title text; initListener gives it a touch listener that changes its colour while
     * pressed.
     */
    @Bind(R.id.tv_right)
    TextView mTvRight;
    /**
     * Button row. initView shows or hides it together with the post and title containers.
     */
    @Bind(R.id.linear_btn_layout)
    LinearLayout linear_btn_layout;
    /**
     * Post section. initView shows it only when the stored hospital id is neither null nor "0".
     */
    @Bind(R.id.linear_zhiwu_container_layout)
    LinearLayout linear_zhiwu_container_layout;
    /**
     * Title section. It is hidden for assistants and non-doctor roles inside a hospital and shown
     * in every other case.
     */
    @Bind(R.id.linear_zhichen_container_layout)
    LinearLayout linear_zhichen_container_layout;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.iv_doctor_head)
    ImageView mIvDoctorHead;
    /**
     * Name display. It shows 未填写 in colour tv_two when no name is known, otherwise the name in
     * tv_one.
     */
    @Bind(R.id.edt_name)
    TextView mEdtName;
    @Bind(R.id.ll_position)
    LinearLayout mLlPosition;
    /**
     * Post text. setUserData builds it from the staff identity, and setData can also set it from
     * HomeBean.post.
     */
    @Bind(R.id.edt_zhi_wu)
    TextView mEdtZhiWu;
    @Bind(R.id.edt_hospital)
    TextView mEdtHospital;
    /**
     * Title text. Its current value is also read as the initial selection for SelectTitleActivity
     * and for SectionPickerDialog.
     */
    @Bind(R.id.edt_zhi_cheng)
    TextView mEdtZhiCheng;
    /**
     * Work start shown as yyyy年MM月. The grey colour tv_two marks that no date has been set yet.
     */
    @Bind(R.id.tv_year)
    TextView mTvYear;
    @Bind(R.id.tv_presence)
    TextView mTvPresence;
    @Bind(R.id.linear_year_layout)
    LinearLayout mLinearYearLayout;
    @Bind(R.id.linear_avatar_layout)
    LinearLayout mLinearAvatarLayout;
    @Bind(R.id.linear_zhichen_layout)
    LinearLayout linear_zhichen_layout;
    @Bind(R.id.linear_goodat_layout)
    LinearLayout mLinearGoodatLayout;
    /**
     * Specialties as shown. setUserData and the GOODAT_REQUEST result pass the text through
     * getGoodAt first; setData shows the raw text.
     */
    @Bind(R.id.tv_goodat)
    TextView mTvGoodat;
    @Bind(R.id.linear_introduce_layout)
    LinearLayout mLinearIntroduceLayout;
    @Bind(R.id.tv_introduce)
    TextView mTvIntroduce;
    @Bind(R.id.linear_jiyu_layout)
    LinearLayout mLinearJiyuLayout;
    @Bind(R.id.tv_jiyu)
    TextView mTvJiyu;
    /**
     * Photo-count hint. setTipsNUmber fills it while fewer than four photos are present.
     */
    @Bind(R.id.tv_number_tips)
    TextView mTvNumberTips;
    /**
     * Container for the presence thumbnails. setTipsNUmber clears and rebuilds it from arrayList
     * on every call.
     */
    @Bind(R.id.linear_presence_layout)
    LinearLayout mLinearPresenceLayout;

    /**
     * Title options from getDoctorTitleData. It stays null until that request succeeds and is
     * handed to SectionPickerDialog only when that dialog is first built.
     */
    private List<String> doctorTitleList;
    /**
     * Work-year dialog. selectWorkYear builds a new one on every call, so it always starts from
     * the current defaults.
     */
    private Left_Right_Dialog mLeft_right_dialog;
    /**
     * Default selection for the year dialog, in the dialog's own format, e.g. 2010年 and 05月.
     * setData fills them, and each choice made in selectWorkYear overwrites them.
     */
    private String defaultYear = "";
    private String defaultMonth = "";
    /**
     * Title picker. selectSection creates it once and reuses it on later opens.
     */
    private SectionPickerDialog mSectionPickerDialog;
    /**
     * Request codes for startActivityForResult. Each value must stay distinct so onActivityResult
     * can route results, and none should equal AlbumModel.ALBUMBEAN_REQUEST, because that branch
     * is tested first.
     */
    private int GOODAT_REQUEST = 1;
    private int INTRODUCE_REQUEST = 2;
    private int JIYU_REQUEST = 3;
    private int CAMERA_REQUEST = 4;
    private int PRESENCE_REQUEST = 5;
    private int NAME_REQUEST = 6;
    private int TITLE_REQUEST = 7;
    /**
     * Work start in epoch milliseconds, as produced and read by TimeUtil. Every save sends it, so
     * until setData or a year choice sets it, saves send 0.
     */
    long workTime;
    /**
     * Presence photo URLs and their ids, kept index-aligned: entry i of each describes the same
     * image. setPresenceData fills them, the PRESENCE_REQUEST result replaces both, and onDestroy
     * sets them to null.
     */
    private ArrayList<String> arrayList = new ArrayList<>();
    private ArrayList<String> arrayListId = new ArrayList<>();
    /**
     * Upload purpose for doctorAvartarAction. 1 means avatar and is the only value set in this
     * class; the success handler updates the avatar only when it is 1.
     */
    private int type = 1;
    /**
     * Raw specialty text as returned or edited, including any # marks. The view shows the
     * getGoodAt form, while saves and GoodAtEditActivity receive this raw value.
     */
    String goodat = "";
    /**
     * Raw introduction text. It is sent in every save call, so it must be kept equal to what the
     * view shows.
     */
    String intro = "";
    /**
     * Message value sent in every save call. It starts empty and is replaced only by
     * HomeBean.wishes in setData or by a JIYU_REQUEST result, so saves made before either of
     * those send an empty message.
     */
    String wishes = "";
    private static final String USER_AGREEMENT_HTML = "\n" +
            "<!DOCTYPE html>\n" +
            "<html lang=\"en\">\n" +
            "  <head>\n" +
            "    <style type=\"text/css\">\n" +
            "      .container{\n" +
            "        padding-left: 10px;\n" +
            "        padding-top: 5px;\n" +
            "        padding-right: 10px;\n" +
            "        padding-bottom: 10px;\n" +
            "      }\n" +
            "      .title{\n" +
            "        text-align: center;\n" +
            "        font-size: 16px;\n" +
            "        font-weight: bold; \n" +
            "        margin-bottom: 15px;\n" +
            "      }\n" +
            "      .note{\n" +
            "        font-weight: bold;\n" +
            "        font-style: italic;\n" +
            "        text-decoration: underline;\n" +
            "      }\n" +
            "      .margin-top{\n" +
            "        margin-top: 15px;\n" +
            "      }\n" +
            "    </style>\n" +
            "  </head>\n" +
            "\n" +
            "<div class=\"container\">\n" +
            "  <p class=\"title\">用户协议</p>\n" +
            "  本协议是您与示例健康移动客户端（简称“本客户端”）所有者（以下简称为“示例健康”）之间就示例健康服务等相关事宜所订立的契约，请您仔细阅读本注册协议，您点击“注册”按钮后，本协议即构成对双方有约束力的法律文件。本协议内容中以\n" +
            "  <span class=\"note\">黑体、加粗、下划线、斜体</span>等方式显著标识的条款，请用户着重阅读。\n" +
            "  \n" +
            "  <p class=\"note\" style=\"margin-top: 15px\">您点击本协议上方的“同意以下协议，提交”按钮即视为您完全接受本协议，在点击之前请您再次确认已知悉并完全理解本协议的全部内容。</p>\n" +
            "  \n" +
            "  <p class=\"margin-top\">【协议说明】本协议是您与示例健康之间关于使用本客户端所订立的协议。</p>\n" +
            "  \n" +
            "  <p class=\"margin-top\">【审慎阅读】您在申请注册流程中点击同意本协议之前，应当认真阅读本协议本，<span class=\"note\">特别是免除或者限制责任的条款、法律适用和争议解决条款</span>。如您对协议有任何疑问，可向示例健康在线客服咨询。<span class=\"note\">如您未满18周岁，或以其他形式被限制民事行为能力，请在监护人的陪同下阅读本协议。</span></p>\n" +
            "  \n" +
            "  <p class=\"margin-top\">【签约动作】<span class=\"note\">当您按照注册页面提示填写信息、阅读并同意本协议且完成全部注册程序后，即表示您已充分阅读、理解并接受本协议的全部内容，并与示例健康达成一致，成为本客户端用户。您的注册行为将被认为是对本协议全部条款无保留的接受和遵守。阅读本协议的过程中，如果您不同意本协议或其中任何条款约定，您应立即停止注册程序。</span></p>\n" +
            "  \n" +
            "  <p class=\"margin-top\">【词汇定义】本文中所用词汇定义如下：</p>\n" +
            "  \n" +
            "  <p class=\"margin-top\">示例健康移动客户端：指包括示例健康在线移动客户端及其他现在或将来推出的基于示例健康在线服务的平台。</p>\n" +
            "  \n" +
            "  <p class=\"margin-top\">用户：指阅读并同意本协议内容，经过本客户端注册程序成为服务使用者的单位或个人。（以下更多称为“您”）</p>\n" +
            "  \n" +
            "  <p class=\"margin-top\">示例健康客户端管理规定：指包括本协议在内的，由用户签署，或由示例健康客户端在明显位置展示的，具有规范用户行为作用的各类规定、提示、声明文件。</p>\n" +
            "  \n" +
            "  <h2>第1条 服务条款确认</h2>\n" +
            "  \n" +
            "  1.1 本客户端的各项电子服务的所有权和运作权归示例健康所有。用户同意所有注册协议条款并完成注册程序，才能成为本客户端的正式用户。用户确认：本协议条款是处理双方权利义务的契约，始终有效，法律另有强制性规定或双方另有特别约定的，依其规定。\n" +
            "  <p class=\"margin-top\"></p>\n" +
            "  1.2 用户点击同意本协议的，即视为用户确认自己具有享受本客户端服务相应的权利能力和行为能力，能够独立承担法律责任。\n" +
            "  <p class=\"margin-top\"></p>\n" +
            "  1.3 示例健康保留在中华人民共和国大陆地区法施行之法律允许的范围内独自决定拒绝服务、关闭用户账户、清除或编辑内容或取消预约等相关的权利。\n" +
            "  <p class=\"margin-top\"></p>\n" +
            "  1.4示例健康通过互联网依法为用户提供互联网信息等服务，用户在完全同意本协议及本客户端规定的情况下，方有权使用本客户端的相关服务。\n" +
            "  <p class=\"margin-top\"></p>\n" +
            "  <h2>第2条 用户信息</h2>\n" +
            "  \n" +
            "  2.1 用户同意向本客户端提供注册资料并保证所提供的注册资料真实、准确、完整、合法有效，用户注册资料如有变动的，应及时更新其注册资料。如果用户提供的注册资料不合法、不真实、不准确、不详尽的，用户需承担因此引起的相应责任及后果，并且示例健康保留终止用户使用示例健康各项服务的权利。\n" +
            "  <p class=\"margin-top\"></p>\n" +
            "  2.2 用户在本客户端进行预约、查询、充值等活动时，涉及用户真实姓名/名称、通信地址、联系电话、电子邮箱等隐私信息的，本站将予以严格保密，除非得到用户的授权或法律另有规定，示例健康不会向外界披露用户隐私信息。\n" +
            "  <p class=\"margin-top\"></p>\n" +
            "  2.3 用户注册成功后，将产生用户名和密码等账户信息，您可以根据本客户端规定改变您的密码。用户应谨慎合理的保存、使用其用户名密码、验证信息。用户若发现任何非法使用用户账号或存在安全漏洞的情况，请立即通知本客户端并向公安机关报案。\n" +
            "  <p class=\"margin-top\"></p>\n" +
            "  2.4 用户同意，示例健康有权通过邮件、短信电话等形式，向在本客户端注册的用户发送告知信息、促销活动或其他任何类型的商业信息(包括但不限于在网站的任何页面上投放广的权利。\n" +
            "  <p class=\"margin-top\"></p>\n" +
            "  2.5 用户不得将在本站注册获得的账户借给他人使用，否则用户应承担由此产生的全部责任，并与实际使用人承担连带责任。\n" +
            "  <p class=\"margin-top\"></p>\n" +
            "  2.6 用户同意，示例健康有权使用用户的注册信息、用户名、密码等信息，登陆进入用户的注册账户，进行证据保全，包括但不限于公证、见证等。\n" +
            "  \n" +
            "  <h2>第3条 用户义务</h2>\n" +
            "  \n" +
            "  本协议依据国家相关法律法规规章制定，用户同意严格遵守以下义务：\n" +
            "  <p class=\"margin-top\"></p>\n" +
            "  （1）不得传输或发表：煽动抗拒、破坏宪法和法律、行政法规实施的言论，煽动颠覆国家政权，推翻社会主义制度的言论，煽动分裂国家、破坏国家统一的的言论，煽动民族仇恨、民族歧视、破坏民族团结的言论；\n" +
            "  <p class=\"margin-top\"></p>\n" +
            "  （2）从中国大陆向境外传输资料信息时必须符合中国有关法规；\n" +
            "  <p class=\"margin-top\"></p>\n" +
            "  （3）不得利用本客户端从事洗钱、窃取商业秘密、窃取个人信息等违法犯罪活动；\n" +
            "  <p class=\"margin-top\"></p>\n" +
            "  （4）不得干扰本客户端的正常运转，不得侵入本客户端及国家计算机信息系统；\n" +
            "  <p class=\"margin-top\"></p>\n" +
            "  （5）不得传输或发表任何违法犯罪的、骚扰性的、中伤他人的、辱骂性的、恐吓性的、伤害性的、庸俗的、淫秽的、不文明的等信息资料；\n" +
            "  <p class=\"margin-top\"></p>\n" +
            "  （6）不得传输或发表损害国家社会公共利益和涉及国家安全的信息资料或言论；\n" +
            "  <p class=\"margin-top\"></p>\n" +
            "  （7）不得教唆他人从事本条所禁止的行为；\n" +
            "  <p class=\"margin-top\"></p>\n" +
            "  （8）不得利用在本客户端注册的账户进行牟利性经营活动；\n" +
            "  <p class=\"margin-top\"></p>\n" +
            "  （9）不得发布任何侵犯他人著作权、商标权等知识产权或合法权利的内容；用户应关注并遵守本客户端不时公布或修改的各类合法规则规定。本客户端保有删除各类不符合法律政策或不真实的信息内容而无须通知用户的权利。若用户未遵守以上规定的，本客户端有权作出独立判断并采取暂停或关闭用户帐号等措施。用户须对自己在网上的言论和行为承担法律责任。\n" +
            "  <p class=\"margin-top\"></p>\n" +
            "  （10）不得盗用他人账号或提供不真实的个人资料；\n" +
            "  <p class=\"margin-top\"></p>\n" +
            "  （11）其他违反本协议及示例健康认为需要停止或中断服务的情形。\n" +
            "  <p class=\"margin-top\"></p>\n" +
            "  发生上述情形的，示例健康有权中断或终止向您提供服务，对于服务的中断或终止而造成您的损失的，示例健康不承担任何责任。\n" +
            "  \n" +
            "  <h2>第4条 所有权及知识产权</h2>\n" +
            "  \n" +
            "  4.1 用户一旦接受本协议，即表明该用户主动将其在任何时间段在本客户端发表的任何形式的信息内容（包括但不限于客户评价、客户咨询、各类话题文章等信息内容）的财产性权利等任何可转让的权利，如著作权财产权（包括并不限于：复制权、发行权、出租权、展览权、表演权、放映权、广播权、信息网络传播权、摄制权、改编权、翻译权、汇编权以及应当由著作权人享有的其他可转让权利），全部独家且不可撤销地转让给示例健康所有，用户同意示例健康有权就任何主体侵权而单独提起诉讼。\n" +
            "  <p class=\"margin-top\"></p>\n" +
            "  4.2 本协议已经构成《中华人民共和国著作权法》第二十五条（条文序号依照2010年版著作权法确定）及相关法律规定的著作财产权等权利转让书面协议，其效力及于用户在示例健康客户端上发布的任何受著作权法保护的作品内容，无论该等内容形成于本协议订立前还是本协议订立后。\n" +
            "  <p class=\"margin-top\"></p>\n" +
            "  4.3 用户同意并已充分了解本协议的条款，承诺不将已发表于本客户端的信息，以任何形式发布或授权其它主体以任何方式使用（包括但限于在各类网站、媒体上使用）。\n" +
            "  <p class=\"margin-top\"></p>\n" +
            "  4.4 示例健康是本客户端的制作者，拥有此客户端内容及资源的著作权等合法权利，受国家法律保护，有权不时地对本协议及本客户端的内容进行修改，并在本客户端张贴，无须另行通知用户。在法律允许的最大限度范围内，示例健康对本协议及本客户端内容拥有解释权。\n" +
            "  <p class=\"margin-top\"></p>\n" +
            "  4.5 除法律另有强制性规定外，未经示例健康明确的特别书面许可，任何单位或个人不得以任何方式非法地全部或部分复制、转载、引用、链接、抓取或以其他方式使用本客户端的信息内容，否则，示例健康有权追究其法律责任。\n" +
            "  <p class=\"margin-top\"></p>\n" +
            "  4.6 本客户端所刊登的资料信息（诸如文字、图表、标识、按钮图标、图像、声音文件片段、数字下载、数据编辑和软件），均是示例健康或其内容提供者的财产，受中国和国际版权法的保护。本客户端上所有内容的汇编是示例健康的排他财产，受中国和国际版权法的保护。本客户端上所有软件都是示例健康或其关联公司或其软件供应商的财产，受中国和国际版权法的保护。\n" +
            "  \n" +
            "  <h2>第5条 责任限制及不承诺担保</h2>\n" +
            "  \n" +
            "  5.1除非另有明确的书面说明，本客户端及其所包含的或以其它方式通过本客户端提供给您的全部信息、内容、材料、产品（包括软件）和服务，均是在“按现状”和“按现有”的基础上提供的。除非另有明确的书面说明，示例健康不对本客户端的运营及其包含在本客户端上的信息、内容、材料、产品（包括软件）或服务作任何形式的、明示或默示的声明或担保（根据中华人民共和国法律另有规定的以外）。\n" +
            "  <p class=\"margin-top\"></p>\n" +
            "  示例健康不担保本客户端所包含的或以其它方式通过本客户端提供给您的全部信息、内容、材料、产品（包括软件）和服务、其服务器或从本客户端发出的电子信件、信息没有病毒或其他有害成分。如因不可抗力或其它本站无法控制的原因使本客户端销售系统崩溃或无法正常使用导致网上交易无法完成或丢失有关的信息、记录等，示例健康会合理地尽力协助处理善后事宜。\n" +
            "  <p class=\"margin-top\"></p>\n" +
            "  本客户端所承载的内容（文、图、视频、音频）均为传播有益健康资讯目的，示例健康不对其真实性、科学性、严肃性做任何形式保证。\n" +
            "  <p class=\"margin-top\"></p>\n" +
            "  示例健康拒绝回复医疗健康之外的咨询问题，包括但不限于如下情况：\n" +
            "  <p class=\"margin-top\"></p>\n" +
            "  （1）非医疗健康类问题，如动物疾病问题、社会意识形态问题等；\n" +
            "  <p class=\"margin-top\"></p>\n" +
            "  （2）医疗司法举证或询证问题；\n" +
            "  <p class=\"margin-top\"></p>\n" +
            "  （3）胎儿性别鉴定问题；\n" +
            "  <p class=\"margin-top\"></p>\n" +
            "  （4）未按提问要求提问，如提问时未指定咨询专家，却要求具体咨询专家回复；\n" +
            "  <p class=\"margin-top\"></p>\n" +
            "  （5）有危害他人/自己可能的问题；\n" +
            "  <p class=\"margin-top\"></p>\n" +
            "  （6）追问咨询专家个人信息的问题；\n" +
            "  <p class=\"margin-top\"></p>\n" +
            "  （7）故意挑逗、侮辱咨询专家的提问。\n" +
            "  <p class=\"margin-top\"></p>\n" +
            "  <span class=\"note\">5.2 本客户端所有信息仅供参考，不做个别诊断、用药和使用的根据,不能替代医生和其他医务人员的建议,如确有必要，您应当联系医生进行面对面的诊疗。如自行使用本客户端提供信息发生偏差，示例健康概不负责，亦不负任何法律责任。</span>\n" +
            "  <p class=\"margin-top\"></p>\n" +
            "  <span class=\"note\">示例健康保留对本声明作出不定时修改的权利。</span>\n" +
            "  \n" +
            "  <h2>第6条 隐私声明</h2>\n" +
            "  \n" +
            "  6.1 适用范围\n" +
            "  <p class=\"margin-top\"></p>\n" +
            "  6.1.1 您注册本客户端时，根据本客户端要求提供的个人信息；\n" +
            "  <p class=\"margin-top\"></p>\n" +
            "  6.1.2 您使用本客户端服务、参加相关活动、访问网站网页（或移动客户端）时，网站自动接收并记录用户浏览器上的服务器数据，包括但不限于IP地址、网站Cookie中的资料及您要求取用的网页记录；\n" +
            "  <p class=\"margin-top\"></p>\n" +
            "  6.1.3 您使用本客户端时，上传的非公开的病历资料、基本情况、诊疗方案等文字、图片、数据信息。\n" +
            "  <p class=\"margin-top\"></p>\n" +
            "  6.1.4 本客户端通过合法途径从其他途径取得的您的个人资料。\n" +
            "  <p class=\"margin-top\"></p>\n" +
            "  6.2 信息保密\n" +
            "  <p class=\"margin-top\"></p>\n" +
            "  6.2.1 保护您的隐私是示例健康的一项基本政策，示例健康客户端保证不对外公开或向第三方提供您的注册资料及您在使用网络服务时存储的非公开内容，但下列情况除外：事先获得您的明确授权；根据有关的法律法规要求；按照相关政府主管部门的要求；为维护社会公众的利益。\n" +
            "  <p class=\"margin-top\"></p>\n" +
            "  <span class=\"note\">6.2.2 示例健康客户端可能会与第三方合作向用户提供相关的网络服务，在此情况下，如该第三方同意承担与示例健康客户端同等的保护用户隐私的责任，则示例健康客户端有权将您的注册资料等提供给该第三方。</span>\n" +
            "  <p class=\"margin-top\"></p>\n" +
            "  6.3 信息使用：\n" +
            "  <p class=\"margin-top\"></p>\n" +
            "  6.3.1 在不透露您的保密信息的前提下，示例健康有权对整个用户数据库进行分析并对用户数据库进行商业上的利用。\n" +
            "  <p class=\"margin-top\"></p>\n" +
            "  6.3.2 医患之间的咨询问题内容在隐去姓名、单位、地址等信息后，示例健康可以不经过您的授权，进行公开、编辑、出版、发行。\n" +
            "  <p class=\"margin-top\"></p>\n" +
            "  6.3.3 为服务用户的目的，示例健康可能通过使用您的个人信息向您提供服务，包括但不限于向您发出活动和服务信息等。\n" +
            "  <p class=\"margin-top\"></p>\n" +
            "  <h2>第7条 服务内容</h2>\n" +
            "  \n" +
            "  7.1 咨询服务条款\n" +
            "  <p class=\"margin-top\"></p>\n" +
            "  本条款所称“咨询”特指用户通过本客户端提交的咨询信息和通过预诊模块进行的咨询，咨询的交互主体为本客户端的用户和本客户端线上预诊团队。\n" +
            "  <p class=\"margin-top\"></p>\n" +
            "  示例健康需保证提供安全、稳定的服务场所，保证服务的顺利进行。\n" +
            "  <p class=\"margin-top\"></p>\n" +
            "  如服务在进行过程中由于示例健康平台性能不稳定等系统原因导致服务不能完成的，将由示例健康客服为您安排重新咨询服务。\n" +
            "  <p class=\"margin-top\"></p>\n" +
            "  用户必须在注册及申请收费服务时，详细阅读本客户端使用说明信息，并严格按要求操作。在个人信息部分必须提供真实的用户信息。\n" +
            "  <p class=\"margin-top\"></p>\n" +
            "  一旦发现用户提供的个人信息中有虚假，示例健康有权立即终止向用户提供的所有服务，并冻结用户的帐户，有权要求用户赔偿因提供虚假信息给咨询专家及示例健康造成的损失。\n" +
            "  <p class=\"margin-top\"></p>\n" +
            "  咨询均只限于根据用户的主观描述，本客户端尽可能利用医学知识及临床经验给予一定的解惑及如何就医方面的建议，不保证满足用户要求的诊断、治疗方面的建议一定能获得。不对结果是否符合用户预期做保证。咨询中咨询专家所提供内容均是个人建议，不得做为诊断、治疗的直接医疗处置，用户需知晓并同意诊断及治疗均需前往医疗机构。擅自将咨询建议做为处方使用的，后果自负，与示例健康无关。<span class=\"note\">本客户端中“预诊”模块中提供的咨询建议仅为依据用户描述而提供建议性内容，不能作为诊断、用药及使用的依据,是否采用咨询建议为用户个人行为，示例健康不承担任何可能产生的责任。</span>\n" +
            "  <p class=\"margin-top\"></p>\n" +
            "  7.2 咨询服务中示例健康与用户双方的权利及义务\n" +
            "  <p class=\"margin-top\"></p>\n" +
            "  示例健康有义务在现有技术上维护平台服务的正常进行，并努力提升技术及改进技术，使网站服务更好进行。\n" +
            "  <p class=\"margin-top\"></p>\n" +
            "  对于用户在本客户端预定服务中的不当行为或其它任何示例健康认为应当终止服务的情况，示例健康有权随时作出删除相关信息、终止服务提供等处理，而无须征得用户的同意。\n" +
            "  <p class=\"margin-top\"></p>\n" +
            "  如存在下列情况：\n" +
            "  <p class=\"margin-top\"></p>\n" +
            "  （1）用户或其它第三方通知示例健康，认为某个具体用户或具体交易事项可能存在重大问题；\n" +
            "  <p class=\"margin-top\"></p>\n" +
            "  （2）用户或其它第三方向示例健康告知咨询内容有违法或不当行为的，示例健康以普通非专业的知识水平标准对相关内容进行判别，可以合理认为这些内容或行为具有违法或不当性质的。\n" +
            "  <p class=\"margin-top\"></p>\n" +
            "  示例健康有义务对相关数据、所有的申请行为以及与咨询有关的其它事项进行审查。\n" +
            "  <p class=\"margin-top\"></p>\n" +
            "  示例健康有权根据不同情况选择保留或删除相关信息或继续、停止对该用户提供服务，并追究相关法律责任。\n" +
            "  <p class=\"margin-top\"></p>\n" +
            "  咨询双方因服务引起的纠纷，请示例健康给予调解的，示例健康将有权了解相关信息，并将双方提供的信息与对方沟通。因在本客户端上发生服务纠纷，引起诉讼的，用户通过司法部门或行政部门依照法定程序要求示例健康提供相关数据，示例健康应积极配合并提供有关资料。\n" +
            "  <p class=\"margin-top\"></p>\n" +
            "  示例健康有权对用户的注册数据及电话咨询的行为进行查阅，发现注册数据或咨询行为中存在任何问题或怀疑，均有权向用户发出询问及要求改正的通知或者直接作出删除等处理。\n" +
            "  <p class=\"margin-top\"></p>\n" +
            "  当用户顺利使用完付费咨询服务后不得因为咨询服务中的内容不满意要求退款。\n" +
            "  <p class=\"margin-top\"></p>\n" +
            "  用户对咨询内容不满意，可以向示例健康提出投诉，示例健康有义务依据情况协调沟通。\n" +
            "  <p class=\"margin-top\"></p>\n" +
            "  系统因下列状况无法正常运作，使用户无法使用咨询服务时，示例健康不承担损害赔偿责任，该状况包括但不限于：\n" +
            "  <p class=\"margin-top\"></p>\n" +
            "  （1）示例健康在本网站公告之系统停机维护期间。\n" +
            "  <p class=\"margin-top\"></p>\n" +
            "  （2）电信设备出现故障不能进行数据传输的。\n" +
            "  <p class=\"margin-top\"></p>\n" +
            "  （3）因台风、地震、海啸、洪水、停电、战争、恐怖袭击等不可抗力之因素，造成系统障碍不能执行业务的。\n" +
            "  <p class=\"margin-top\"></p>\n" +
            "  （4）由于黑客攻击、电信部门技术调整或故障、银行方面的问题等原因而造成的服务中断或者延迟。\n" +
            "  <p class=\"margin-top\"></p>\n" +
            "  7.3 用户可通过本客户端“预约模块”进行线下就诊预约，预约成功后可在本客户端查询用户服务项目信息、服务时间和地点等相关信息。\n" +
            "  <p class=\"margin-top\"></p>\n" +
            "  <span class=\"note\">7.4 预约可能遇到的风险：如遇医生临时停诊等特殊情况而导致预约失效，示例健康客服将会尽早通知用户，请用户尽早选择其他时间或医生。示例健康不承担任何赔偿责任。</span>\n" +
            "  <p class=\"margin-top\"></p>\n" +
            "  <span class=\"note\">7.5 用户使用本客户端中”查询模板”查询到的结果仅供参考，一切数据均以原始病历、检验报告单为准。</span>\n" +
            "  \n" +
            "  <h2>第8条 协议更新</h2>\n" +
            "  \n" +
            "  根据国家法律法规变化及网络运营需要，示例健康有权对本协议条款不时地进行修改，修改后的协议一旦被张贴在本客户端上即生效，并代替原来的协议。用户可随时登陆查阅最新协议；用户有义务不时关注并阅读最新版的协议及客户端公告。如用户不同意更新后的协议，可以且应立即停止接受示例健康客户端依据本协议提供的服务；如用户继续使用本客户端提供的服务，即视为同意更新后的协议。示例健康建议您在使用本客户端之前阅读本协议及本客户端的公告。如果本协议中任何一条被视为废止、无效或因任何理由不可执行，该条应视为可分的且并不影响任何其余条款的有效性和可执行性。\n" +
            "  \n" +
            "  <h2>第9条 法律管辖和适用</h2>\n" +
            "  \n" +
            "  本协议的订立、执行和解释及争议的解决均应适用在中华人民共和国大陆地区适用之有效法律（但不包括其冲突法规则）。如发生本协议与适用之法律相抵触时，则这些条款将完全按法律规定重新解释，而其它有效条款继续有效。如缔约方就本协议内容或其执行发生任何争议，双方应尽力友好协商解决；协商不成时，<span class=\"note\">任何一方均可向示例健康所在地法院提起诉讼。</span>\n" +
            "  \n" +
            "  <h2>第10条 其他</h2>\n" +
            "  \n" +
            "  10.1 示例健康客户端所有者是指在政府部门依法许可或备案的经营主体。\n" +
            "  <p class=\"margin-top\"></p>\n" +
            "  10.2 示例健康尊重用户和消费者的合法权利，本协议及本客户端上发布的各类规则、声明等其他内容，均是为了更好的、更加便利的为用户和消费者提供服务。本客户端欢迎用户和社会各界提出意见和建议，示例健康将虚心接受并适时修改本协议及本客户端的各类规则。\n" +
            "  <p class=\"margin-top\"></p>\n" +
            "  10.3 您点击本协议上方的“<span class=\"highlight\">同意以下协议，提交</span>”按钮即视为您完全接受本协议，在点击之前请您再次确认已知悉并完全理解本协议的全部内容。\n" +
            "  <p class=\"margin-top\"></p>\n" +
            "  10.4本协议中的标题仅为方便而设，在理解、解释协议条款时应忽略。\n" +
            "  \n" +
            "  </div>\n" +
            "</html>";

    /**
     * Left empty; all setup runs in onCreate.
     */
    @Override
    public void init() {

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The order matters. The layout must exist before ButterKnife binds the fields, and the
        // bound fields must exist before initTitleleft, initView and initData use them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_doctor_information_layout);
        ButterKnife.bind(this);
        initTitle(R.color.title_bg);
        initTitleleft(mIvBack);
        initView();
        initListener();
        initData();
    }


    private void initView() {
        mTvTitle.setText("修改资料");

        // The hospital id and ROLE are read once here, so a role change does not affect the
        // visible sections until the screen is created again.
        String hospitalId = MainApplication.getInstance().getHospitalid(this);
        String role = LocalDataSettings.getPrefString(mContext, "ROLE", "");
        // The id is compared as text, so only null and "0" mean no hospital; an empty string
        // counts as attached to a hospital.
        if(hospitalId!=null&&!hospitalId.equals("0")){
            // identity_type is checked before ROLE, so an assistant sees only the post section
            // even when ROLE is doctor.
            if("assistant".equals(LocalDataSettings.getPrefString(mContext,"identity_type",""))){
                linear_zhiwu_container_layout.setVisibility(View.VISIBLE);
                linear_zhichen_container_layout.setVisibility(View.GONE);
                linear_btn_layout.setVisibility(View.GONE);
            }else {
                // Inside a hospital, only the doctor role sees the title section and the button
                // row; any other role sees just the post.
                if("doctor".equals(role)){
                    linear_zhiwu_container_layout.setVisibility(View.VISIBLE);
                    linear_zhichen_container_layout.setVisibility(View.VISIBLE);
                    linear_btn_layout.setVisibility(View.VISIBLE);
                }else {
                    linear_zhiwu_container_layout.setVisibility(View.VISIBLE);
                    linear_zhichen_container_layout.setVisibility(View.GONE);
                    linear_btn_layout.setVisibility(View.GONE);
                }
            }

        }else{
            // Without a hospital there is no post to show, so the post section is hidden and the
            // title section and button row are shown.
            linear_zhiwu_container_layout.setVisibility(View.GONE);
            linear_zhichen_container_layout.setVisibility(View.VISIBLE);
            linear_btn_layout.setVisibility(View.VISIBLE);
        }
    }


    /**
     * 给右侧TextView设置按下变色的触摸监听
     */
    private void initListener() {
        // TextviewColorChangeTouch switches the text between tv_greed and tv_greed_press while the
        // view is pressed.
        mTvRight.setOnTouchListener(new TextviewColorChangeTouch(mContext, mTvRight,
                R.color.tv_greed, R.color.tv_greed_press));
    }

    /**
     * 生成呈现图片的ImageView，点击查看大图
     */
    private ImageView getItemPresence(final int i, String url) {
        // Builds one square thumbnail. Its side is (screen width − 60dp) / 4, so four thumbnails
        // with 5dp margins fit in a row. Example: on a 1080 px screen where dip2px gives 180 for
        // 60 and 15 for 5, each side is 225 px and four items take 4 × (225 + 30) = 1020 px.
        ImageView imageView = new ImageView(mContext);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.height = (ScreenUtils.getScreenWidth(mContext) - DisplayUtil.dip2px(mContext, 60)) / 4;
        layoutParams.width = (ScreenUtils.getScreenWidth(mContext) - DisplayUtil.dip2px(mContext, 60)) / 4;
        layoutParams.setMargins(DisplayUtil.dip2px(mContext, 5), 0, DisplayUtil.dip2px(mContext, 5), 0);
        imageView.setLayoutParams(layoutParams);

        // Appending AlbumModel.THUMBNAIL to the URL loads the thumbnail variant, with pic_mrphoto
        // as the placeholder.
        ImageLoaderHelper.getInstance(mContext)
                .displayImage(url + AlbumModel.THUMBNAIL, imageView, R.drawable.pic_mrphoto, 5);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the full-size viewer at index i over arrayList. The index is fixed when
                // the view is built, so the views must be rebuilt whenever the list changes, which
                // setTipsNUmber does.
                CustomTools.startMaxPhotos(mContext, i, arrayList);
            }
        });
        return imageView;
    }


    /**
     * 设置网络请求状态的方法
     */
    private void setNetError() {

    }


    /**
     * 把图片张数的提示做成一个大的方法出来
     */
    private void setTipsNUmber() {
        // The null check covers the PRESENCE_REQUEST result, which assigns whatever list the
        // returned intent holds, and the nulling in onDestroy.
        if (arrayList != null) {
            if (arrayList.size() > 0) {
                // The thumbnail row is shown only when at least one photo exists.
                mLinearPresenceLayout.setVisibility(View.VISIBLE);
            } else {
                mLinearPresenceLayout.setVisibility(View.GONE);
            }

            // At most four photos. With 1 photo the hint reads 照片已经添加1张，还可以添加3张。 With 4 or more
            // photos the hint is hidden.
            if (4 - arrayList.size() > 0) {
                mTvNumberTips.setVisibility(View.VISIBLE);
                mTvNumberTips.setText("照片已经添加" + arrayList.size() + "张，还可以添加" + (4 - arrayList.size()) + "张。");
            } else {
                mTvNumberTips.setVisibility(View.GONE);
            }

            // Old thumbnails are removed before new ones are added, so repeated calls do not
            // duplicate views.
            if (mLinearPresenceLayout != null && mLinearPresenceLayout.getChildCount() > 0) {
                mLinearPresenceLayout.removeAllViews();
            }
            // Each view gets its own index i, which its click listener uses to open the viewer at
            // that photo.
            for (int i = 0; i < arrayList.size(); i++) {
                mLinearPresenceLayout.addView(getItemPresence(i, arrayList.get(i)));
            }
        }
    }

    /**
     * 第一次联网获取数据的方法
     */
    private void initData() {
        // With no connection, only setNetError runs, and it does nothing, so the views keep their
        // layout defaults.
        if (NetWorkUtils.isNetworkConnected(mContext)) {
            // The staff identity fills name, post, title, specialties and introduction; the work
            // date, wishes and photos come from getUserInfor's HomeBean through setData, so saves
            // send the stored work date and message and the photos screen starts from the stored
            // photos.
            getStaffIdentities();
            getUserInfor(mContext, MainApplication.getInstance().getUserid(mContext));
        } else {
            setNetError();
        }
    }

    private void getStaffIdentities(){
        // On success setUserData fills the views. Errors are ignored, so after a failed load
        // goodat and intro stay empty.
        Network.getYaoDXFApi().getStaffIdentities()
                .compose(RxHelper.<UserInfoNewResultBean>handleResult())
                .subscribe(new RxSubscribe<UserInfoNewResultBean>(mContext,true) {
                    @Override
                    protected void _onNext(UserInfoNewResultBean data) {
                        // A null body is skipped, leaving the views unchanged.
                        if (data != null) {
                            setUserData(data);
                        }
                    }

                    @Override
                    protected void _onError(int code,String message) {

                    }


                });
    }

    private void setUserData(UserInfoNewResultBean data){
        // Avatar thumbnail, with mr_doctors as the placeholder.
        ImageLoaderHelper.getInstance(mContext)
                .displayImage(data.getAvatar() + AlbumModel.THUMBNAIL,mIvDoctorHead, R.drawable.mr_doctors, 100);

        // TextUtils.isEmpty also returns true for null, so a null name and an empty name both show
        // the grey placeholder.
        if (data.getReal_name()==null||TextUtils.isEmpty(data.getReal_name())) {
            mEdtName.setText("未填写");
            mEdtName.setTextColor(getResources().getColor(R.color.tv_two));
        } else {
            mEdtName.setText(data.getReal_name());
            mEdtName.setTextColor(getResources().getColor(R.color.tv_one));
        }

        // Builds the post label. For an assistant it is the identity's real_name followed by 医助;
        // for anyone else it is the role title from CheckRolesTools.
        StringBuffer sb = new StringBuffer();
        UserInfoNewResultBean.StaffIdentityBean staffIdentity = data.getStaff_identity();
        // staff_identity must be present in the response, because its fields are read here without
        // a check.
        if("assistant".equals(staffIdentity.getIdentity_type())){
            sb.append(staffIdentity.getReal_name());
            sb.append("医助");
        }else {
            sb.append(CheckRolesTools.getRoleTitle(staffIdentity.getRole()));
        }
        String zhiWu = sb.toString();
        sb.delete(0,sb.length());
        // StringBuffer.append writes the text null when given a null String, so a null role title
        // produces exactly "null", which is replaced with an empty label.
        if(zhiWu.equals("null")){
            zhiWu="";
        }
        mEdtZhiWu.setText(zhiWu);

        // Title and registered hospital are shown exactly as returned.
        mEdtZhiCheng.setText(data.getTitle());

        mEdtHospital.setText(data.getRegister_hospital_name());

        //擅长
        if (data.getGood_at() != null) {
            // The view shows the cleaned form from getGoodAt, while goodat keeps the raw text for
            // saving and for GoodAtEditActivity.
            mTvGoodat.setText(getGoodAt(data.getGood_at()));
            goodat = data.getGood_at();
        } else {
            mTvGoodat.setText("");
        }

        //简介
        if (data.getIntro() != null) {
            // intro is updated together with the view so that later saves send the loaded value.
            mTvIntroduce.setText(data.getIntro());
            intro = data.getIntro();
        } else {
            mTvIntroduce.setText("");
        }

    }

    //去掉后台返回数据中的“#”，并把中文逗号替换为分号
    private String getGoodAt(String str) {
        // Removes every # and turns Chinese commas into Chinese semicolons: #不孕症，#试管 becomes
        // 不孕症；试管. str must not be null.
        if (str.contains("#")) {
            str = str.replace("#", "");
        }
        if (str.contains("，")) {
            str = str.replace("，", "；");
        }
        return str;
    }

    public void getUserInfor(final Context context, String user_id) {
        // Loads the HomeBean for user_id and passes it to setData. "" + user_id turns a null id
        // into the text null. A failure calls setNetError.
        Network.getYaoDXFApi().getUserInfor("" + user_id)
                .compose(RxHelper.<HomeBean>handleResult())
                .subscribe(new RxSubscribe<HomeBean>(context,true) {
                    @Override
                    protected void _onNext(HomeBean homeBean) {
                        if (homeBean != null) {
                            setData(homeBean);
                        }
                    }

                    @Override
                    protected void _onError(int code,String message) {
                        //给出一个显示网络异常的话
                        setNetError();
                    }
                });
    }


    /**
     * 获取医生职称
     */
    private void getDoctorTitleData() {
        // Stores the title list for the picker. A failed request leaves doctorTitleList as it was.
        Network.getYaoDXFApi().getSettingDoctorTitle()
                .compose(RxHelper.<List<String>>handleResult())
                .subscribe(new RxSubscribe<List<String>>(mContext,false) {
                    @Override
                    protected void _onNext(List<String> titles) {
                        doctorTitleList = titles;
                    }

                    @Override
                    protected void _onError(int code,String message) {
                    }

                });
    }

    /**
     * 选择职称的方法
     */
    private void selectSection() {
        // The dialog is built only once, so its list and initial title are the ones present at the
        // first open; later calls just show it again.
        if (mSectionPickerDialog == null) {
            mSectionPickerDialog = new SectionPickerDialog(mContext, new DialogClick3() {
                @Override
                public void okClick() {

                }

                @Override
                public void cancelClick() {

                }

                @Override
                public void title(String title) {
                    LogUtil.dmsg("回调的值" + title);
                    // Empty choices are ignored. Otherwise the title is shown and saved as the
                    // sixth argument of saveDoctorInformation, with the other profile fields
                    // passed through unchanged.
                    if (!TextUtils.isEmpty(title)) {
                        mEdtZhiCheng.setText(title);
                        //医生执称
                        CustomTools.saveDoctorInformation(mContext,null,
                                MainApplication.getInstance().getUserid(mContext),
                                null, null, title, workTime, goodat, intro, wishes,null,null,null,null,null,null);

                    }
                }

            }, "选择职称", mEdtZhiCheng.getText().toString());
            // If the title request has not finished by the first open, this hands the dialog a
            // null list, and later calls never replace it.
            mSectionPickerDialog.setDataList(doctorTitleList);
        }
        mSectionPickerDialog.show();
    }


    @OnClick({R.id.iv_back, R.id.linear_avatar_layout, R.id.linear_goodat_layout, R.id.linear_introduce_layout,
            R.id.linear_jiyu_layout, R.id.linear_name_layout,
            R.id.linear_year_layout, R.id.linear_zhichen_layout, R.id.tv_presence, R.id.tv_right})
    public void onClick(View view) {
        // Each case either edits in place through a dialog or starts a child screen whose reply
        // arrives in onActivityResult under the matching request code.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;

            case R.id.linear_avatar_layout://头像

                // type is set before picking so that the upload result is treated as an avatar.
                type = 1;//上传头像
                // Opens the local album picker; its selection comes back to onActivityResult under
                // AlbumModel.ALBUMBEAN_REQUEST.
                AlbumModel.pickerLocal(mContext, false, 1, 1, AlbumModel.ALBUMBEAN_REQUEST);

                break;

            case R.id.linear_name_layout://姓名
                // The name editor gets the current text, which includes the 未填写 placeholder when
                // no name is set, and a count of 10. Its reply comes back in the content extra
                // under NAME_REQUEST.
                Intent intentName = new Intent(mContext,EditActivity.class);
                intentName.putExtra("type","edit");
                intentName.putExtra("title","编辑姓名");
                intentName.putExtra("content",mEdtName.getText().toString());
                intentName.putExtra("count",10);
                startActivityForResult(intentName,NAME_REQUEST);
                break;

            case R.id.linear_zhichen_layout://执称
                // The current title is passed so SelectTitleActivity can start from it. The choice
                // returns in the message extra.
                Intent intentTitle = new Intent(mContext, SelectTitleActivity.class);
                intentTitle.putExtra("title", mEdtZhiCheng.getText().toString());
                startActivityForResult(intentTitle, TITLE_REQUEST);
                break;

            case R.id.linear_year_layout://工作年限
                selectWorkYear();
                break;

            case R.id.linear_goodat_layout://我的擅长
                // Passes the raw goodat text, # marks included, as tagList; the edited text
                // returns in the message extra.
                Intent purpose = new Intent(mContext, GoodAtEditActivity.class);
                purpose.putExtra("tagList", goodat);
                startActivityForResult(purpose, GOODAT_REQUEST);

                break;

            case R.id.linear_introduce_layout://我的简介


                // type 2 selects the introduction editor. The message extra is added only when the
                // specialty text is not 未填写.
                Intent newIntent = new Intent(ModifyDoctorInfoActivity.this, MessageEditActivity.class);
                newIntent.putExtra("type", 2);
                if (!mTvGoodat.getText().toString().equals("未填写")) {
                    newIntent.putExtra("message", mTvIntroduce.getText().toString());
                }
                startActivityForResult(newIntent, INTRODUCE_REQUEST);
                break;

            case R.id.linear_jiyu_layout://我的寄语

                // type 3 selects the message editor. The same specialty-text check decides whether
                // the current message is passed.
                Intent mIntent = new Intent(ModifyDoctorInfoActivity.this, MessageEditActivity.class);
                mIntent.putExtra("type", 3);

                if (!mTvGoodat.getText().toString().equals("未填写")) {
                    mIntent.putExtra("message", mTvJiyu.getText().toString());
                }
                startActivityForResult(mIntent, JIYU_REQUEST);
                break;

            case R.id.tv_presence://呈现图片
                // Both lists are passed so DoctorPresenceActivity can send back edited lists under
                // the same extra names, which onActivityResult then takes over.
                LogUtil.dmsg("多少====:" + arrayListId);
                Intent intent = new Intent(mContext, DoctorPresenceActivity.class);
                intent.putStringArrayListExtra("arrayList", arrayList);
                intent.putStringArrayListExtra("arrayListId", arrayListId);
                startActivityForResult(intent, PRESENCE_REQUEST);
                break;


        }
    }

    /*
    这是可以编辑的时候设置的
     */
    private void setData(HomeBean homeBean) {
        //获取用户名称
        String userName = LocalDataSettings.getPrefString(mContext, "doctorName", "");

        // Name and hospital come from the stored preferences doctorName and hospitalname, not from
        // homeBean.
        if (TextUtils.isEmpty(userName)) {
            mEdtName.setText("未填写");
            mEdtName.setTextColor(getResources().getColor(R.color.tv_two));
        } else {
            mEdtName.setText(userName);
            mEdtName.setTextColor(getResources().getColor(R.color.tv_one));
        }

        mEdtZhiCheng.setText(homeBean.title);

        //科室或者医院
        String hospitalname = LocalDataSettings.getPrefString(mContext, "hospitalname", "");

        mEdtHospital.setText(hospitalname);

        //头像
        ImageLoaderHelper.getInstance(mContext)
                .displayImage(homeBean.avatar + AlbumModel.THUMBNAIL, this.mIvDoctorHead, R.drawable.mr_doctors, 100);

        //职务
        if (homeBean.post != null) {
            // A null post leaves the previous post text in place.
            mEdtZhiWu.setText(homeBean.post);
        }

        //医生执称
        mEdtZhiCheng.setText(homeBean.title);
        if (homeBean.title != null || !TextUtils.isEmpty(homeBean.title)) {
            mEdtZhiCheng.setText(homeBean.title);
        }

        if (homeBean != null) {
            if (homeBean.hospital != null) {
                String hosName = homeBean.hospital.name;
            }
        }

        // For staff outside the league, the registered hospital name from the bean replaces the
        // stored hospitalname.
        if(!homeBean.is_league_staff){
            mEdtHospital.setText(homeBean.getRegister_hospital_name());
        }
        LogUtil.dmsg("工作时间：" + homeBean.work_at);
        // workTime is copied before the check, so a zero value is also kept and sent in later
        // saves.
        workTime = homeBean.work_at;
        // The value counts as set when its decimal text has more than one character. A value of 0
        // gives "0" and takes the else branch, while any real millisecond timestamp passes.
        if (("" + homeBean.work_at).length() > 1) {
            mTvYear.setTextColor(getResources().getColor(R.color.tv_one));
            mTvYear.setText(TimeUtil.getTimeFormMillis(homeBean.work_at, "yyyy年MM月"));
            // The defaults match the dialog format. A date in May 2010 gives 2010年 and 05月, with
            // the month padded by CustomTools.twoLength.
            defaultYear = TimeUtil.getTimeFormMillis(homeBean.work_at, "yyyy") + "年";
            defaultMonth = TimeUtil.getTimeFormMillis(homeBean.work_at, "MM");
            defaultMonth = CustomTools.twoLength(defaultMonth) + "月";
            LogUtil.dmsg("有时间了===========");
        } else {
            mTvYear.setTextColor(getResources().getColor(R.color.tv_two));
            // With no date, the defaults are the current year and month. Calendar.MONTH counts
            // from zero, so March reads 2 and becomes 3 before padding.
            defaultYear = Calendar.getInstance().get(Calendar.YEAR) + "年";
            defaultMonth = CustomTools.twoLength((Calendar.getInstance().get(Calendar.MONTH) + 1) + "") + "月";
            LogUtil.dmsg("没有时间===========");
        }

        LogUtil.dmsg("获取：" + defaultYear + "====:" + defaultMonth);

        //获取到图片

        setPresenceData(homeBean);

        //擅长
        if (homeBean.good_at != null) {
            // Unlike setUserData, this shows the specialty text raw, without getGoodAt.
            mTvGoodat.setText(homeBean.good_at);
            goodat = homeBean.good_at;
        } else {
            mTvGoodat.setText("");
        }

        //简介
        if (homeBean.intro != null) {
            mTvIntroduce.setText(homeBean.intro);
            intro = homeBean.intro;
        } else {
            mTvIntroduce.setText("");
        }

        //寄语
        if (homeBean.wishes != null) {
            mTvJiyu.setText(homeBean.wishes);
            // Replaces the initial empty value of wishes, so later saves send the server's message.
            wishes = homeBean.wishes;
        } else {
            mTvJiyu.setText("");
        }

        // Stores the whole bean through MainApplication after the views are filled.
        MainApplication.getInstance().saveUserData(mContext, homeBean);

    }

    private void setPresenceData(HomeBean homeBean) {
        // Appends each image URL and its id, as text, at the same index so the two lists stay
        // aligned; the thumbnails are then redrawn from arrayList.
        if (homeBean.images != null && homeBean.images.size() > 0) {
            for (int i = 0; i < homeBean.images.size(); i++) {
                arrayList.add(homeBean.images.get(i).url);
                arrayListId.add(homeBean.images.get(i).id + "");
            }
        }
        setTipsNUmber();
    }


    /**
     * 选择工作年份的方法
     */
    private void selectWorkYear() {

        // A new dialog is built on each call, so it picks up the latest defaultYear and
        // defaultMonth.
        mLeft_right_dialog = new Left_Right_Dialog(mContext, "设置你的工作年份", false, new DateDialogClick() {
            @Override
            public void okClick(String left, String right) {
                LogUtil.dmsg("选择左侧：" + left + "===选择右侧：" + right);
                // The chosen parts become the defaults for the next open of the dialog.
                defaultYear = left;
                defaultMonth = right;
                mTvYear.setTextColor(getResources().getColor(R.color.tv_one));
                mTvYear.setText(left + right);

                // Turns the label into a date: 2010年 plus 05月 gives 2010年05月, then 2010-05-, then
                // 2010-05-01, which is parsed with yyyy-MM-dd into milliseconds.
                String timeStr = left + right;
                timeStr = timeStr.replace("年", "-");
                timeStr = timeStr.replace("月", "-");
                timeStr = timeStr + "01";
                LogUtil.dmsg("多少时间：" + timeStr);

                long time = TimeUtil.getMillisFormTime(timeStr, "yyyy-MM-dd");
                LogUtil.dmsg("得到后的时间戳：" + time);
                // workTime is updated before the save, so later saves of other fields keep this
                // date. The save below changes only the work date and passes the other fields
                // through.
                workTime = time;
                //医生执业年份
                CustomTools.saveDoctorInformation(mContext,null,
                        MainApplication.getInstance().getUserid(mContext),
                        null, null, null, time, goodat, intro, wishes,null,null,null,null,null,null);

                // Records a usage event after the save call has been issued.
                UMengEvent.umEvent(mContext, UMengEvent.MODIFY_WORK, UMengEvent.MODIFY_WORK_LABEL);
            }

            @Override
            public void cancelClick() {

            }
        });

        // Year items run from 50 years before the current year up to the current year: with
        // current year Y the dialog lists Y − 50 to Y, alongside the months from
        // CustomTools.getMonth.
        mLeft_right_dialog.setData(CustomTools.getYearAhead(Calendar.getInstance().get(Calendar.YEAR) - 50, Calendar.getInstance().get(Calendar.YEAR)), CustomTools.getMonth());
        // Preselects the previous choice. The strings must match the dialog's items, which is why
        // they carry 年 and 月.
        mLeft_right_dialog.setDefaultData(defaultYear, defaultMonth);
        mLeft_right_dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each branch below requires RESULT_OK, so a cancelled child screen changes nothing. The
        // album branch is tested first and so takes any request code it shares.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == AlbumModel.ALBUMBEAN_REQUEST) {//从相册中选取图片
            // Only the first path of the returned list is used, and the TAILOR flag says whether
            // that path is a cropped temporary copy.
            if (data != null && data.hasExtra(AlbumModel.LIST)) {
                List<String> pathList = data.getStringArrayListExtra(AlbumModel.LIST);
                boolean isTailorImage = data.getBooleanExtra(AlbumModel.TAILOR, false);
                if (pathList != null && pathList.size() > 0) {
                    doctorAvartar(pathList, isTailorImage);
                }
            }

        } else if (resultCode == RESULT_OK && requestCode == CAMERA_REQUEST) {//相机拍照
            // Hands the fixed file touxiang.jpg in external storage to TailorImageActivity. That
            // screen is started with startActivity, so no result from it comes back to this
            // method.
            LogUtil.msg("相机拍照");
            //相机拍完照,裁剪图片
            File imageFile = new File(Environment.getExternalStorageDirectory() + "/touxiang.jpg");
            Intent cropIntent = new Intent(mContext, TailorImageActivity.class);
            cropIntent.putExtra(PatientTools.PATH, imageFile.getAbsolutePath());
            startActivity(cropIntent);

        } else if (resultCode == RESULT_OK && requestCode == TITLE_REQUEST) {
            if (data != null) {
                // The chosen title arrives in the message extra. It is shown and saved as the
                // sixth argument, with the other fields passed through.
                String handleStr = data.getStringExtra("message");
                mEdtZhiCheng.setText(handleStr);
                //医生执称
                CustomTools.saveDoctorInformation(mContext, null, MainApplication.getInstance().getUserid(mContext),
                        null, null, handleStr, workTime, goodat, intro, wishes,null,null,null,null,null,null);
            }

        } else if (resultCode == RESULT_OK && requestCode == GOODAT_REQUEST) {
            if (data != null) {
                UMengEvent.umEvent(mContext, UMengEvent.MODIFY_GOODAT, UMengEvent.MODIFY_GOODAT_LABEL);
                // The view shows the cleaned form while goodat keeps the raw reply. handleStr must
                // not be null, because getGoodAt and goodat.equals both call methods on it.
                String handleStr = data.getStringExtra("message");
                mTvGoodat.setText(getGoodAt(handleStr));
                goodat = handleStr;
                mTvGoodat.setVisibility(View.VISIBLE);

                goodat = handleStr;
                // The save is sent with the same arguments whether or not the text is empty, so
                // clearing the specialties is also saved.
                if (goodat.equals("")) {
                    CustomTools.saveDoctorInformation(mContext, null, MainApplication.getInstance().getUserid(mContext),
                            null, null, null, workTime, goodat, intro, wishes,null,null,null,null,null,null);
                } else {
                    CustomTools.saveDoctorInformation(mContext, null, MainApplication.getInstance().getUserid(mContext),
                            null, null, null, workTime, goodat, intro, wishes,null,null,null,null,null,null);
                }
            }

        } else if (resultCode == RESULT_OK && requestCode == INTRODUCE_REQUEST) {
            if (data != null) {
                UMengEvent.umEvent(mContext, UMengEvent.MODIFY_INTRODUCE, UMengEvent.MODIFY_INTRODUCE_LABEL);
                // The new introduction is shown, stored in intro and saved, empty or not.
                // handleStr must not be null, because intro.equals is called on it.
                String handleStr = data.getStringExtra("message");
                mTvIntroduce.setText(handleStr);
                mTvIntroduce.setVisibility(View.VISIBLE);
                intro = handleStr;
                if (intro.equals("")) {
                    CustomTools.saveDoctorInformation(mContext, null, MainApplication.getInstance().getUserid(mContext),
                            null, null, null, workTime, goodat, intro, wishes,null,null,null,null,null,null);
                } else {
                    CustomTools.saveDoctorInformation(mContext, null, MainApplication.getInstance().getUserid(mContext),
                            null, null, null, workTime, goodat, intro, wishes,null,null,null,null,null,null);
                }
            }

        } else if (resultCode == RESULT_OK && requestCode == JIYU_REQUEST) {
            if (data != null) {
                UMengEvent.umEvent(mContext, UMengEvent.MODIFY_WISH, UMengEvent.MODIFY_WISH_LABEL);
                // The new message replaces wishes and is saved, empty or not. Like the other
                // editor replies, it must not be null.
                String handleStr = data.getStringExtra("message");
                mTvJiyu.setText(handleStr);
                mTvJiyu.setVisibility(View.VISIBLE);
                wishes = handleStr;
                if (wishes.equals("")) {
                    CustomTools.saveDoctorInformation(mContext, null, MainApplication.getInstance().getUserid(mContext),
                            null, null, null, workTime, goodat, intro, wishes,null,null,null,null,null,null);
                } else {
                    CustomTools.saveDoctorInformation(mContext, null, MainApplication.getInstance().getUserid(mContext),
                            null, null, null, workTime, goodat, intro, wishes,null,null,null,null,null,null);
                }
            }

        } else if (resultCode == RESULT_OK && requestCode == PRESENCE_REQUEST) {
            if (data != null) {
                // Replaces both lists with the ones returned. If an extra is missing, the field
                // becomes null and setTipsNUmber skips the redraw.
                arrayList = data.getStringArrayListExtra("arrayList");
                arrayListId = data.getStringArrayListExtra("arrayListId");
                setTipsNUmber();
            }
        } else if (resultCode == RESULT_OK && requestCode == NAME_REQUEST) {
            if (data != null) {
                // An empty name turns the text grey but is still shown and saved as the fourth
                // argument of saveDoctorInformation.
                String handleStr = data.getStringExtra("content");
                if(TextUtils.isEmpty(handleStr)){
                    mEdtName.setTextColor(getResources().getColor(R.color.tv_two));
                }else{
                    mEdtName.setTextColor(getResources().getColor(R.color.tv_one));
                }

                mEdtName.setText(handleStr);

                //修改名字
                CustomTools.saveDoctorInformation(mContext, null, MainApplication.getInstance().getUserid(mContext), handleStr,
                        null, null, workTime, goodat, intro, wishes,null,null,null,null,null,null);
            }
        }
    }

    /**
     * 修改头像的方法
     */
    private void doctorAvartar(List<String> pathList, boolean isTailorImage) {
        // Only the first path is uploaded. An empty or null list sends nothing and records no
        // event.
        if (pathList != null && pathList.size() > 0) {
            UMengEvent.umEvent(mContext, UMengEvent.MODIFY_AVATAR, UMengEvent.MODIFY_AVATAR);
            doctorAvartarAction(pathList.get(0), isTailorImage);
        }
    }

    private void doctorAvartarAction(final String path, boolean isTailorImage) {
        HashMap<String, RequestBody> body = new HashMap<>();
        // Compresses the source into a new file through BitmapUtils.getimage. That file is deleted
        // once the upload succeeds or fails.
        final File imageFile = BitmapUtils.getimage(path, "h", BitmapUtils.MIDDLESIZE);
        // A cropped source is a temporary copy, so it is deleted once compressed; an uncropped
        // album image is not touched.
        if(isTailorImage){
            File deleFile = new File(path);
            if (deleFile.exists()) {
                LogUtil.msg("裁剪需要删除");
                BitmapUtils.deleTempImage(deleFile);
            }
        }
        if (imageFile == null) {
            ToastUtils.toastShow(mContext, "图片读取失败，请重试。");
            return;
        }
        RequestBody mFile = RequestBody.create(MediaType.parse("multipart/form-data"), imageFile);
        // The key contains quote characters. Once placed between the quotes of a multipart name
        // attribute, it gives the part the name photos and a filename taken from the compressed
        // file.
        body.put("photos\"; filename=\"" + imageFile.getName(), mFile);
        Network.getYaoDXFApi().uploadAvatar(body)
                .compose(RxHelper.<AvatarResultBean>handleResult())
                .subscribe(new RxSubscribe<AvatarResultBean>(mContext) {
                    @Override
                    protected void _onNext(AvatarResultBean data) {
                        // The compressed temporary file is removed first. The view and the stored
                        // avatar preference change only when type is 1.
                        BitmapUtils.deleTempImage(imageFile);
                        if (type == 1) {
                            // Saves the returned URL under the avatar preference, then shows its
                            // thumbnail.
                            LocalDataSettings.setPrefString(mContext, "avatar", data.url);
                            ImageLoaderHelper.getInstance(mContext)
                                    .displayImage(data.url + AlbumModel.THUMBNAIL, mIvDoctorHead, R.drawable.mr_doctors, 100);
                            ToastUtils.toastShow(mContext, "头像上传成功");
                        }

                    }

                    @Override
                    protected void _onError(int code,String message) {
                        // On failure the user is asked to retry, and the compressed file is still
                        // deleted.
                        ToastUtils.toastShow(mContext, "上传失败，请重试。");
                        BitmapUtils.deleTempImage(imageFile);
                    }

                });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the first grant result is checked. An empty result array or a denial shows the
        // storage toast; a grant does nothing here.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

        } else {
            Toast.makeText(this, "访问存储权限已关闭，请开启后重试。", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onDestroy() {
        // Drops both photo lists before super.onDestroy runs.
        if (null != arrayList) {
            arrayList = null;
        }
        if (null != arrayListId) {
            arrayListId = null;
        }
        super.onDestroy();
    }
}
