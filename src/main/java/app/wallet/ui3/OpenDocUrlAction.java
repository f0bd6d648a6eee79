package app.wallet.ui3;

import androidx.compose.ui.platform.UriHandler;
import com.tallavik.wallet.data.LegalHub;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Both kinds do the same work. They build the document's web URL, localized when useLocalized is
 * set, and pass it to callback.openUri.
 */
public final class OpenDocUrlAction implements Function0<Unit> {

	public final UriHandler callback;
	public final LegalHub.Doc doc;
	public final boolean useLocalized;
	public final int kind;

	public OpenDocUrlAction(final UriHandler callback, final LegalHub.Doc doc, final boolean arabic, final int kind) {
		this.kind = kind;
		this.callback = callback;
		this.doc = doc;
		this.useLocalized = arabic;
	}

	@Override
	public final Unit invoke() {
		String url;
		switch (this.kind) {
			case 0: {
				url = this.doc.webUrl(this.useLocalized);
				this.callback.openUri(url);
				return Unit.INSTANCE;
			}
			default: {
				url = this.doc.webUrl(this.useLocalized);
				this.callback.openUri(url);
				return Unit.INSTANCE;
			}
		}
	}
}
