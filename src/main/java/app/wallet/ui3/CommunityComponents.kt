/*
 * Builds the community tab in Compose. The screen holds the composer, the open post and the alerts
 * sheet, and hands that state and two image pickers to the list builder. The list's header, post
 * cards and footer call back into WalletViewModel. A picked image is first copied into the cache
 * as a JPEG by cacheJpeg, off the main thread, before it becomes a post attachment or an avatar
 * upload. Each action launches its work on the view model's scope, and the UI redraws from the
 * uiState flow it collects, so likes, counts and comments change only when that state does.
 */
package app.wallet.ui3

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Send
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.outlined.ChatBubbleOutline
import androidx.compose.material.icons.outlined.Close
import androidx.compose.material.icons.outlined.Delete
import androidx.compose.material.icons.outlined.Edit
import androidx.compose.material.icons.outlined.FavoriteBorder
import androidx.compose.material.icons.outlined.Flag
import androidx.compose.material.icons.outlined.Image
import androidx.compose.material.icons.outlined.Notifications
import androidx.compose.material.icons.outlined.Share
import androidx.compose.material3.Badge
import androidx.compose.material3.BadgedBox
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewModelScope
import app.wallet.theme.AppColors
import coil3.compose.AsyncImage
import com.tallavik.wallet.api.ApiCommunityComment
import com.tallavik.wallet.api.ApiCommunityPost
import com.tallavik.wallet.api.ApiCommunityUser
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Holds the screen and the post card; the header, footer, avatar, colour and image helpers are
 * top-level functions below it.
 */
object CommunityComponents {
    /** The community tab: profile, composer, sort, the feed with paging, and the alerts sheet. */
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    fun CommunityScreen(viewModel: WalletViewModel) {
        // Kept as a State object and passed on as one, so the header and footer read the latest
        // value when they draw and when a tap fires.
        val uiState = viewModel.uiState.collectAsState()
        val ar = uiState.value.languageAr
        val context = LocalContext.current
        // The post draft survives configuration changes through rememberSaveable; the attachment
        // and the reply draft use plain remember.
        val postText = rememberSaveable { mutableStateOf("") }
        val attachment = remember { mutableStateOf<File?>(null) }
        // Id of the post whose comments are open; the empty string means no post is open.
        val openPostId = rememberSaveable { mutableStateOf("") }
        val replyText = remember { mutableStateOf("") }
        // Whether the alerts sheet is shown; the bell sets it and dismissing the sheet clears it.
        var alerts by remember { mutableStateOf(false) }
        // A picked post image replaces the attachment; an empty copy clears it, a failed one keeps it.
        val imagePicker = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri ->
            if (uri != null) viewModel.viewModelScope.launch {
                // cacheJpeg runs on the IO dispatcher and the result is stored back on the scope's
                // own dispatcher. If the resolver cannot open the source, the result is a
                // zero-length file, which is why the length is checked.
                withContext(Dispatchers.IO) { runCatching { cacheJpeg(context, uri, "community") } }.onSuccess { attachment.value = it.takeIf { f -> f.length() > 0 } }
            }
        }
        // A picked avatar uploads at once; nothing starts when the copy fails.
        val avatarPicker = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri ->
            if (uri != null) viewModel.viewModelScope.launch(Dispatchers.IO) {
                // runCatching turns any read or write error into null.
                val out = runCatching { cacheJpeg(context, uri, "avatar") }.getOrNull()
                // The upload runs as a child coroutine of this IO coroutine.
                if (out != null) launch(block = UploadAvatarAction(viewModel, out))
            }
        }
        // Runs once when the screen enters composition and loads the feed, profile and
        // notifications from the first page.
        LaunchedEffect(Unit) { viewModel.loadCommunity(true) }
        // Keyed on the open id, so it runs again whenever another post is opened; an empty id does
        // nothing.
        LaunchedEffect(openPostId.value) {
            if (openPostId.value.isNotEmpty()) {
                // The previous post's draft reply is dropped before the new post's comments load.
                replyText.value = ""
                viewModel.loadComments(openPostId.value)
            }
        }
        Column(Modifier.fillMaxSize()) {
            Row(Modifier.fillMaxWidth().padding(16.dp, 12.dp), verticalAlignment = Alignment.CenterVertically) {
                Text(LocalizedText.pick("المجتمع", "Community", ar), Modifier.weight(1f), AppColors.TextPrimary, 22.sp, fontWeight = FontWeight.Bold)
                val unread = uiState.value.communityNotifUnread
                // The badge appears only for a positive count: 3 shows "3", and 0 shows no badge.
                BadgedBox(badge = { if (unread > 0) Badge { Text("$unread") } }) {
                    IconButton({
                        // The sheet opens at once, before the fetch finishes, and first shows the
                        // notifications the state already holds.
                        alerts = true
                        viewModel.viewModelScope.launch {
                            // The fetch and the mark-read run one after the other in the same
                            // coroutine, so the notifications are marked read only after they are
                            // fetched.
                            FetchNotificationsJob(viewModel)(this)
                            markNotificationsRead(viewModel)
                        }
                    }) { Icon(Icons.Outlined.Notifications, LocalizedText.pick("التنبيهات", "Alerts", ar), tint = AppColors.TextPrimary) }
                }
            }
            // ListContentBuilder receives the pickers and every state holder, so its header, post
            // and footer items can read and change them.
            LazyColumn(
                Modifier.fillMaxSize(),
                contentPadding = PaddingValues(16.dp, 0.dp, 16.dp, 16.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp),
                content = ListContentBuilder(ar, imagePicker, avatarPicker, viewModel, uiState, postText, attachment, context, openPostId, replyText),
            )
        }
        // Dismissing the sheet only hides it; the notifications stay in the state.
        if (alerts) ModalBottomSheet(onDismissRequest = { alerts = false }) {
            CommunityAlertsSheet(uiState.value.communityNotifications, ar)
        }
    }

    /** One post; the comments and the reply field show only while it is open. */
    @Composable
    fun PostCard(
        post: ApiCommunityPost,
        isArabic: Boolean,
        me: ApiCommunityUser?,
        isOpen: Boolean,
        comments: List<ApiCommunityComment>,
        replyText: String,
        onReplyChange: (String) -> Unit,
        onLike: () -> Unit,
        onToggleComments: () -> Unit,
        onSendComment: () -> Unit,
        onDelete: () -> Unit,
        onReport: () -> Unit,
        onEdit: (String) -> Unit,
        onShare: () -> Unit,
        onDeleteComment: (ApiCommunityComment) -> Unit,
    ) {
        // Picks the Arabic or English text for this card.
        fun t(ar: String, en: String) = LocalizedText.pick(ar, en, isArabic)
        var editing by remember { mutableStateOf(false) }
        // The draft is keyed on the body, so a reload that brings a new body resets it. While the
        // body stays the same, the draft survives closing and reopening the editor.
        val edited = remember(post.body) { mutableStateOf(post.body) }
        Column(
            Modifier.fillMaxWidth().clip(RoundedCornerShape(14.dp)).background(AppColors.NavBarBackground).padding(12.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                AvatarComposable(post.nickname, post.avatarUrl, 36.dp)
                Spacer(Modifier.width(8.dp))
                Column(Modifier.weight(1f)) {
                    Text(post.nickname, color = AppColors.TextPrimary, fontWeight = FontWeight.SemiBold)
                    // Only the first ten characters of createdAt are shown; a shorter value is
                    // shown whole.
                    Text(post.createdAt.take(10), color = AppColors.TextSecondary, fontSize = 11.sp)
                }
                // Only the author may edit or delete; others can report.
                if (me != null && post.userId == me.id) {
                    // Toggling the editor off keeps the draft; only Save sends it.
                    IconButton({ editing = !editing }) { Icon(Icons.Outlined.Edit, t("تعديل", "Edit"), tint = AppColors.TextSecondary) }
                    IconButton(onDelete) { Icon(Icons.Outlined.Delete, t("حذف", "Delete"), tint = AppColors.TextSecondary) }
                } else {
                    IconButton(onReport) { Icon(Icons.Outlined.Flag, t("إبلاغ", "Report"), tint = AppColors.TextSecondary) }
                }
            }
            if (editing) {
                OutlinedTextField(edited.value, { edited.value = it }, Modifier.fillMaxWidth(), colors = fieldColors())
                Button({
                    // The editor closes before onEdit runs, so the card shows post.body again
                    // until the feed reloads with the new text.
                    editing = false
                    onEdit(edited.value)
                }) { Text(t("حفظ", "Save")) }
            } else if (post.body.isNotBlank()) Text(post.body, color = AppColors.TextPrimary)
            val image = post.imageUrl
            // A null or blank URL shows no image; otherwise the image is cropped to a 180 dp tall
            // box.
            if (!image.isNullOrBlank()) {
                AsyncImage(image, null, Modifier.fillMaxWidth().height(180.dp).clip(RoundedCornerShape(10.dp)), contentScale = ContentScale.Crop)
            }
            Row(verticalAlignment = Alignment.CenterVertically) {
                // The liked state and the counts come from the post as given. A tap only calls
                // onLike, and the icon changes once the state brings an updated post.
                IconButton(onLike) {
                    Icon(
                        if (post.liked) Icons.Filled.Favorite else Icons.Outlined.FavoriteBorder, t("إعجاب", "Like"),
                        tint = if (post.liked) AppColors.Accent else AppColors.TextSecondary,
                    )
                }
                Text("${post.likeCount}", color = AppColors.TextSecondary)
                IconButton(onToggleComments) { Icon(Icons.Outlined.ChatBubbleOutline, t("تعليقات", "Comments"), tint = AppColors.TextSecondary) }
                Text("${post.commentCount}", color = AppColors.TextSecondary)
                Spacer(Modifier.weight(1f))
                IconButton(onShare) { Icon(Icons.Outlined.Share, t("مشاركة", "Share"), tint = AppColors.TextSecondary) }
            }
            // The comment rows and the reply row are drawn only while this card is the open one.
            if (isOpen) {
                for (c in comments) {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Column(Modifier.weight(1f)) {
                            Text(c.nickname, color = AppColors.TextPrimary, fontSize = 13.sp, fontWeight = FontWeight.SemiBold)
                            Text(c.body, color = AppColors.TextPrimary, fontSize = 13.sp)
                        }
                        // Only the viewer's own comments get a delete button; with no profile, no
                        // comment gets one.
                        if (me != null && c.userId == me.id) {
                            IconButton({ onDeleteComment(c) }) { Icon(Icons.Outlined.Delete, t("حذف التعليق", "Delete comment"), tint = AppColors.TextSecondary) }
                        }
                    }
                }
                Row(verticalAlignment = Alignment.CenterVertically) {
                    OutlinedTextField(
                        replyText, onReplyChange, Modifier.weight(1f), singleLine = true, colors = fieldColors(),
                        placeholder = { Text(t("اكتب تعليقاً", "Write a comment")) },
                    )
                    IconButton(onSendComment) { Icon(Icons.AutoMirrored.Filled.Send, t("إرسال", "Send"), tint = AppColors.Accent) }
                }
            }
        }
    }
}

/**
 * Sets only the text and placeholder colours, for focused and unfocused fields; every other colour
 * keeps the Material 3 default.
 */
@Composable
private fun fieldColors() = OutlinedTextFieldDefaults.colors(
    focusedTextColor = AppColors.TextPrimary,
    unfocusedTextColor = AppColors.TextPrimary,
    focusedPlaceholderColor = AppColors.TextSecondary,
    unfocusedPlaceholderColor = AppColors.TextSecondary,
)

/** Header of the feed: the nickname (set or edit), the avatar, the post composer and the sort. */
@Composable
internal fun CommentSectionContent(
    isArabic: Boolean,
    imagePicker: ManagedActivityResultLauncher<String, Uri?>,
    avatarPicker: ManagedActivityResultLauncher<String, Uri?>,
    viewModel: WalletViewModel,
    uiState: State<WalletUiState>,
    postText: MutableState<String>,
    attachment: MutableState<File?>,
) {
    fun t(ar: String, en: String) = LocalizedText.pick(ar, en, isArabic)
    val s = uiState.value
    val me = s.communityUser
    var editing by remember { mutableStateOf(false) }
    // The draft is keyed on the user object, so a changed profile from the server resets it to the
    // new nickname, or to empty when there is no user.
    val nickname = remember(me) { mutableStateOf(me?.nickname.orEmpty()) }
    Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
        // The nickname editor shows for a user who has no profile yet and while an existing
        // nickname is being edited.
        if (me == null || editing) {
            OutlinedTextField(
                nickname.value, { nickname.value = it }, Modifier.fillMaxWidth(), singleLine = true, colors = fieldColors(),
                label = { Text(t("الاسم المستعار", "Nickname")) },
            )
            // Save is enabled only for a non-blank name while the state is not loading.
            Button({
                editing = false
                // The name is read before the launch, so later typing cannot change what is saved;
                // the editor closes at once.
                val name = nickname.value
                viewModel.viewModelScope.launch { saveNickname(viewModel, name) }
            }, enabled = nickname.value.isNotBlank() && !s.loading) { Text(t("حفظ", "Save")) }
        } else {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // Tapping the avatar opens the picker filtered to image MIME types.
                AvatarComposable(me.nickname, me.avatarUrl, 40.dp, Modifier.clickable { avatarPicker.launch("image/*") })
                Spacer(Modifier.width(10.dp))
                Text(me.nickname, Modifier.weight(1f), AppColors.TextPrimary, fontWeight = FontWeight.SemiBold)
                TextButton({ editing = true }) { Text(t("تعديل", "Edit")) }
            }
        }
        OutlinedTextField(
            postText.value, { postText.value = it }, Modifier.fillMaxWidth(), minLines = 2, colors = fieldColors(),
            placeholder = { Text(t("شارك شيئاً…", "Share something…")) },
        )
        Row(verticalAlignment = Alignment.CenterVertically) {
            IconButton({ imagePicker.launch("image/*") }) { Icon(Icons.Outlined.Image, t("إرفاق صورة", "Attach image"), tint = AppColors.TextSecondary) }
            // Read at composition; the Publish lambda below uses this captured value.
            val file = attachment.value
            if (file != null) {
                Text(file.name, Modifier.weight(1f), AppColors.TextSecondary, 12.sp, maxLines = 1)
                // Removing only clears the state; the cached file stays in cacheDir.
                IconButton({ attachment.value = null }) { Icon(Icons.Outlined.Close, t("إزالة الصورة", "Remove image"), tint = AppColors.TextSecondary) }
            } else {
                Spacer(Modifier.weight(1f))
            }
            // The composer is read and cleared at the tap; the post is uploaded off the main thread.
            Button({
                // Publish is enabled when nothing is posting and there is text or an image. Blank
                // text with an image is enabled; blank text with no image is not.
                val text = postText.value
                postText.value = ""
                attachment.value = null
                // file is null for a text-only post.
                viewModel.viewModelScope.launch(Dispatchers.IO) { publishCommunityPost(viewModel, file, text) }
            }, enabled = !s.isPosting && (postText.value.isNotBlank() || file != null)) { Text(t("نشر", "Publish")) }
        }
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // Each chip pairs the sort key sent to the job with the label shown.
            for ((key, label) in listOf("latest" to t("الأحدث", "Latest"), "trending" to t("الرائج", "Trending"))) {
                FilterChip(s.communitySort == key, {
                    // The tap reads the current sort rather than the one captured at composition.
                    // It reloads from the first page only when the sort changes, so tapping the
                    // selected chip does nothing.
                    if (uiState.value.communitySort != key) viewModel.viewModelScope.launch { LoadCommunityFeedJob(viewModel, key, true).run() }
                }, { Text(label) })
            }
        }
    }
}

/** Below the posts: a spinner while loading, a note when there are none, else the next page. */
@Composable
internal fun ListFooterContent(viewModel: WalletViewModel, uiState: State<WalletUiState>, isArabic: Boolean) {
    val s = uiState.value
    Box(Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
        // The order of the branches decides. Loading shows the spinner even over an empty list,
        // and a feed with posts but no more pages leaves the footer empty.
        when {
            s.communityLoading -> CircularProgressIndicator(Modifier.size(24.dp))
            s.communityPosts.isEmpty() -> Text(LocalizedText.pick("لا منشورات بعد", "No posts yet", isArabic), color = AppColors.TextSecondary)
            // Passes no sort and refresh false, unlike the first-page loads, which pass true.
            s.communityHasMore -> TextButton({ viewModel.viewModelScope.launch { LoadCommunityFeedJob(viewModel, null, false).run() } }) {
                Text(LocalizedText.pick("تحميل المزيد", "Load more", isArabic))
            }
        }
    }
}

/** The user's photo, or the nickname's first letter on a circle. */
@Composable
internal fun AvatarComposable(nickname: String, avatarUrl: String?, size: Dp, modifier: Modifier = Modifier) {
    Box(modifier.size(size).clip(CircleShape).background(AppColors.AccentDeep), contentAlignment = Alignment.Center) {
        // The initial is drawn first and the image over it, so the letter shows until a photo
        // loads and wherever no photo is drawn. An empty nickname gives no letter.
        Text(nickname.take(1).uppercase(), color = AppColors.Surface, fontWeight = FontWeight.Bold)
        // A null or blank URL skips the image, leaving just the letter.
        if (!avatarUrl.isNullOrBlank()) AsyncImage(avatarUrl, null, Modifier.size(size), contentScale = ContentScale.Crop)
    }
}

/** Copies a picked image to cacheDir/<prefix>_<ms>.jpg and re-encodes it as JPEG (quality 88) when it decodes. */
internal fun cacheJpeg(context: Context, uri: Uri, prefix: String): File {
    // The name is the prefix plus the current time in milliseconds; prefix "community" gives
    // community_<ms>.jpg.
    val out = File(context.cacheDir, "${prefix}_${System.currentTimeMillis()}.jpg")
    // If the resolver returns no stream, nothing is written and the file does not exist, so its
    // length reads as 0.
    context.contentResolver.openInputStream(uri)?.use { input -> out.outputStream().use { input.copyTo(it) } }
    // The whole bitmap is decoded into memory before the same file is overwritten. A file that
    // does not decode is returned as the raw copy.
    BitmapFactory.decodeFile(out.absolutePath)?.let { bmp ->
        FileOutputStream(out).use { bmp.compress(Bitmap.CompressFormat.JPEG, 88, it) }
        // Frees the bitmap's pixel memory once the JPEG is written.
        bmp.recycle()
    }
    // Errors from the copy or the re-encode propagate to the caller; both pickers wrap this call
    // in runCatching.
    return out
}
